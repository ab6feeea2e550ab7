/*
 * Binder that runs the web side's command requests in this process by forwarding level, name and
 * params to CommandsManager, together with the Context given at construction. Sync calls return
 * CommandsManager's result map as is. Async calls wrap the caller's IWebAidlCallback so that each
 * result or error goes back through onCallback. Each reply carries a success flag, the command
 * name and a map.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;
import android.os.RemoteException;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class MainProAidlInterface extends IWebAidlInterface.Stub {

    private static final String TAG = "MainProAidlInterface";
    private Context context;

    public MainProAidlInterface(Context context) {
        this.context = context;
    }


    @Override
    public void callAsync(int level,String name, Map params, IWebAidlCallback callback) {


        // Exceptions thrown while starting an async command are only logged, so the caller gets no
        // callback for them.
        try {
            executeAsyncInternal(level,name,params,callback);
        } catch (Exception e){
            Timber.tag(TAG).d(e.toString());
        }

    }

    @Override
    public Map callSync(int level,String name, Map params) {
        // Returns whatever map CommandsManager produces for this level and name.
        return executeSyncInternal(level,name,params);
    }

    private Map executeSyncInternal(int level,String name,Map params){
        Map resultMap = CommandsManager.getInstance().executeSync(this.context,level,name,params);
        return resultMap;
    }


    private void executeAsyncInternal(int level,String name,Map params,final IWebAidlCallback callback){

        CommandsManager.getInstance().executeAsync(this.context, level, name, params, new IWebAidlResultCallback() {

            @Override
            public void onResult(String name, Object result) {
                if(callback != null){
                    try {
                        Timber.tag(TAG).d(result.toString());
                        // An async command must report a Map as its result, since the result is
                        // cast here before it crosses the binder.
                        callback.onCallback(true,name,(Map) result);
                    } catch (RemoteException e) {
                        Timber.tag(TAG).e(e.toString());
                    }
                }
            }

            @Override
            public void onError(String name, GSDKError error) {
                if(callback != null){
                    try {
                        // The error map holds only error_msg, and it stays empty when error is
                        // null, so the caller still gets a non-null map with success false.
                        Map map = new HashMap();
                        if(error != null){
                            map.put("error_msg",error.getMessage());
                        }
                        Timber.tag(TAG).d(String.valueOf(error));
                        callback.onCallback(false,name,map);
                    } catch (RemoteException e) {
                        Timber.tag(TAG).e(e.toString());
                    }
                }
            }
        });
    }
}
