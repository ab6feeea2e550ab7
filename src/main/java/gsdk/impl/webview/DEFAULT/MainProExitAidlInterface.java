/*
 * Binder for the exit channel. When the web process reports an exit, it runs the
 * IExitWebViewCallback registered in ActivityStackManager on a core-service executor and then
 * clears it. Any exception from the callback is logged.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;

import timber.log.Timber;

public class MainProExitAidlInterface extends IExitAidlInterface.Stub {

    private static final String TAG = "MainProExitAidlInterface";

    private Context context;

    public MainProExitAidlInterface(Context context) {
        this.context = context;
    }

    @Override
    public void notifyExit(final String reason) {
        ICoreInternalService coreService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);

        // The work moves off the binder thread onto executor 3 of the core service, so notifyExit
        // returns before the callback runs.
        coreService.getExecutor(3).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IExitWebViewCallback exitWebViewCallback = ActivityStackManager.Companion.getExitWebViewCallback();
                    if (exitWebViewCallback != null){
                        Timber.tag(TAG).d(reason + " callback exit");
                        exitWebViewCallback.onExit();
                        // Clearing after onExit makes a later notifyExit do nothing until a new
                        // callback is set.
                        ActivityStackManager.Companion.setExitWebViewCallback(null);
                    }

                } catch (Exception e){
                    Timber.tag(TAG).e(e.toString());
                }
            }
        });


    }
}
