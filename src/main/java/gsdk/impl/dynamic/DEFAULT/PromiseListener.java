/*
 * Adapts dynamic-page lifecycle events to a single React Native Promise: window creation resolves
 * it with the start page, while degrade, failure and error each reject it with "-1". Each of these
 * paths clears the field after settling, so only the first such event reaches the promise and
 * later ones are ignored; page-created and message events never touch it.
 */
package gsdk.impl.dynamic.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;
import com.facebook.react.bridge.Promise;

import java.util.HashMap;

public class PromiseListener implements IDynamicListener {
    private Promise promise;


    public PromiseListener(Promise promise) {
        this.promise = promise;
    }

    @Override
    public void onPageCreated() {

    }

    @Override
    public void onDegrade(HashMap<String, Object> errResult) {
        if (promise != null) {
            promise.reject("-1");
            promise=null;
        }
    }

    @Override
    public void onWindowCreated(String startPage) {
        if (promise != null) {
            promise.resolve(startPage);
            promise=null;
        }
    }

    @Override
    public void onFailed(String message) {
        if (promise != null) {
            promise.reject("-1");
            promise=null;
        }
    }

    @Override
    public void onMessage(UnityMessage message) {

    }

    @Override
    public void onError(GSDKError error) {
        if (promise != null) {
            promise.reject("-1");
            promise=null;
        }
    }
}
