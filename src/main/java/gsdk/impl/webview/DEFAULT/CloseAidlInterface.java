/*
 * Binder served for BINDER_CLOSE by RemoteWebViewBinderPool, which hands the caller's callback to
 * ActivityStackManager as its action listener.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;

public class CloseAidlInterface extends ICloseAidlInterface.Stub {

    Context context;

    public CloseAidlInterface(Context context) {
        this.context = context;
    }

    @Override
    public void setCloseCallback(IWebAidlCallback callback) {
        ActivityStackManager.Companion.setActionListener(callback);
    }
}
