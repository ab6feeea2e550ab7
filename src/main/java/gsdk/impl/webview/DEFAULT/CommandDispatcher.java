/*
 * Routes named commands from the web view process to handlers reached over Binder, and runs them
 * directly when already in the main process. initRemoteInterfaces fetches three remote interfaces
 * (command, exit and close) from RemoteWebViewBinderPool on a core-service executor. It stores
 * them in shared static fields, which the getters refresh whenever one is null or its binder has
 * died. executeAsync and executeSync forward to the command interface and turn failures into
 * GSDKError callbacks or maps holding "error_msg". notifyExit and registerCloseCallback use the
 * exit and close interfaces, and most calls act only in a process whose name contains
 * "gsdk_webview".
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 *
 * 此类必须保持单例
 */
public class CommandDispatcher {

    /**
     * Shared by all callers and written from the executor thread in initRemoteInterfaces; it stays
     * null until that task has run.
     */
    protected static IWebAidlInterface commandInterface;

    protected static IExitAidlInterface exitInterface;

    protected static ICloseAidlInterface closeInterface;

    private static final String TAG = "CommandDispatcher";


    private static final String WEBVIEW_PROCESS_NAME = "gsdk_webview";


    /**
     * Created lazily by getInstance; the class comment requires that only one instance exist.
     */
    private static CommandDispatcher instance;


    private CommandDispatcher(){

    }

    public static CommandDispatcher getInstance() {
        if (instance == null) {
            synchronized (CommandDispatcher.class) {
                if (instance == null) {
                    instance = new CommandDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a rebind when the stored interface is missing or its binder has died, then returns
     * the field's current value. The rebind runs on another thread, so on return this can still be
     * null or the old proxy.
     */
    public IWebAidlInterface getCommandInterface(Context context){
        if (commandInterface == null || !commandInterface.asBinder().isBinderAlive()){
            initRemoteInterfaces(context);
        }
        return commandInterface;
    }

    /**
     * Same refresh rule as getCommandInterface; initRemoteInterfaces refreshes all three
     * interfaces together, not only the exit one.
     */
    public IExitAidlInterface getExitInterface(Context context){
        if (exitInterface == null || !exitInterface.asBinder().isBinderAlive()){

            initRemoteInterfaces(context);
        }
        return exitInterface;
    }

    public ICloseAidlInterface getCloseInterface(Context context){
        if (closeInterface == null || !closeInterface.asBinder().isBinderAlive()){

            initRemoteInterfaces(context);
        }
        return closeInterface;
    }


    /**
     * Does nothing outside the web view process, or when all three binders are present and alive,
     * so repeated calls cost little.
     */
    public void initRemoteInterfaces(final Context context) {
        if(!ProcessUtils.getProcessName(context).contains(WEBVIEW_PROCESS_NAME)){
            return;
        }

        if (commandInterface != null && exitInterface != null && closeInterface != null){
            if (commandInterface.asBinder().isBinderAlive() &&
                    exitInterface.asBinder().isBinderAlive() &&
                    closeInterface.asBinder().isBinderAlive()){
                return;
            }
        }

        // Without the core service there is no executor, and the interfaces stay as they were.
        ICoreInternalService coreService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);

        try {
            if (coreService != null) {
                // The binder pool lookup runs off the calling thread, so callers see the new
                // interfaces only once this task has finished.
                coreService.getExecutor(0).execute(new Runnable() {
                    @Override
                    public void run() {
                        RemoteWebViewBinderPool binderPool =  RemoteWebViewBinderPool.getInstance(context);
                        commandInterface = IWebAidlInterface.Stub.asInterface(binderPool.getBinder(RemoteWebViewBinderPool.BINDER_COMMAND));
                        exitInterface = IExitAidlInterface.Stub.asInterface(binderPool.getBinder(RemoteWebViewBinderPool.BINDER_EXIT));
                        closeInterface = ICloseAidlInterface.Stub.asInterface(binderPool.getBinder(RemoteWebViewBinderPool.BINDER_CLOSE));
                        // Registered right after closeInterface is assigned, because
                        // registerCloseCallback drops the callback while that field is null. A
                        // successful close callback from the remote side then finishes every
                        // activity tracked by ActivityStackManager.
                        CommandDispatcher.getInstance().registerCloseCallback(new IWebAidlCallback.Stub() {
                            @Override
                            public void onCallback(boolean isSuccess, String name, Map callbackInfo) {
                                if(isSuccess) {
                                    ActivityStackManager.Companion.getInstance().finishAllActivities();
                                }
                            }
                        });
                    }
                });
            } else {
                Timber.tag(TAG).d("coreService is null");
            }
        } catch (Exception e) {
            Timber.tag(TAG).d(e.toString());
        }


    }

    /**
     * In the main process the command runs locally through CommandsManager; otherwise it goes over
     * the command binder and the remote outcome is mapped onto callback.
     */
    public void executeAsync(Context context, int level, String name,
                             Map params, final com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback callback) {
        if (context != null && ProcessUtils.isInMainProcess(context)) {
            CommandsManager.getInstance().executeAsync(context, level, name, params, callback);
            return;
        }

        Log.d(TAG, name);

        // Outside both the main and the web view process the call returns without invoking
        // callback. A null context skips both checks and goes straight to the remote path.
        if (context != null && !ProcessUtils.getProcessName(context).contains(WEBVIEW_PROCESS_NAME)) {
            return;
        }

        if (commandInterface != null) {
            try {
                // An empty map replaces null before it is passed across the binder.
                if (params == null) {
                    params = new HashMap();
                }
                if (commandInterface.asBinder().isBinderAlive()) {
                    commandInterface.callAsync(level, name, params, new IWebAidlCallback.Stub() {
                        @Override
                        public void onCallback(boolean isSuccess, String name, Map callbackInfo) {
                            try {
                                if (isSuccess) {
                                    callback.onResult(name, callbackInfo);
                                } else {
                                    // The message is read from the "error_msg" key of
                                    // callbackInfo. A null callbackInfo or a non-String value
                                    // throws, and the catch below reports that instead.
                                    callback.onError(name, new GSDKError(-1, (String) callbackInfo.get("error_msg")));
                                }
                            } catch (Exception e) {
                                Timber.tag(TAG).e(e.toString());
                                callback.onError(name, new GSDKError(-1, e.toString()));
                            }
                        }

                    });
                } else {
                    // A dead binder starts a rebind, but this call still fails; a later call can
                    // succeed once the rebind has finished.
                    initRemoteInterfaces(context);
                    callback.onError(name, new GSDKError(-1, "service disconnected"));
                }

            } catch (RemoteException e) {
                Timber.tag(TAG).e(e);
                callback.onError(name, new GSDKError(-1, e.toString()));
            }
        } else {
            Timber.tag(TAG).e("webAidlInterface is null");
            callback.onError(name, new GSDKError(-1, "webAidlInterface is null"));
        }
    }

    /**
     * Mirrors executeAsync but returns a map. Every failure path returns a new map whose only
     * entry is "error_msg", so callers detect failure by that key.
     */
    public Map executeSync(Context context, int level, String name, Map params) {
        if (context != null && ProcessUtils.isInMainProcess(context)) {
            return CommandsManager.getInstance().executeSync(context, level, name, params);

        }

        Log.d(TAG, name);

        if (context != null && !ProcessUtils.getProcessName(context).contains(WEBVIEW_PROCESS_NAME)) {
            HashMap result = new HashMap();
            result.put("error_msg", "not in main process or webview process");
            return result;
        }

        if (commandInterface != null) {
            try {
                if (params == null) {
                    params = new HashMap();
                }

                // Blocks until the remote command returns. The binder's liveness is not checked
                // first, so a dead binder shows up here as a RemoteException.
                return commandInterface.callSync(level, name, params);

            } catch (RemoteException e) {
                Timber.tag(TAG).e(e, this.toString());
                HashMap result = new HashMap();
                result.put("error_msg", e.toString());
                return result;
            }
        } else {
            Timber.tag(TAG).d("webAidlInterface is null");
            HashMap result = new HashMap();
            result.put("error_msg", "webAidlInterface is null");
            return result;
        }
    }

    /**
     * Uses the application context from ModuleManager rather than a caller's context. It does not
     * rebind when exitInterface is null; it only logs.
     */
    public void notifyExit(IWebAidlResultCallback callback){
        Context context = ModuleManager.INSTANCE.getAppContext();
        if (context != null && !ProcessUtils.getProcessName(context).contains(WEBVIEW_PROCESS_NAME)) {
            Timber.tag(TAG).d("Process is not MainProcess or WebViewProcess");
            return;
        }

        if (exitInterface != null) {
            try {
                exitInterface.notifyExit("onExit");
            } catch (RemoteException e) {
                Timber.tag(TAG).e(e);
            }

        } else {
            Timber.tag(TAG).d("exitAidlInterface is null");
        }
    }

    /**
     * Called from the task in initRemoteInterfaces after closeInterface is assigned. When the
     * interface is null, the callback is dropped with only a log line.
     */
    public void registerCloseCallback(IWebAidlCallback.Stub callback){
        Context context = ModuleManager.INSTANCE.getAppContext();
        Log.d(TAG, "registerCloseCommand");
        if (context != null &&
                !ProcessUtils.getProcessName(context).contains(WEBVIEW_PROCESS_NAME)) {
            Timber.tag(TAG).d("Process is not MainProcess or WebViewProcess");
            return;
        }

        if (closeInterface != null) {
            try {
                closeInterface.setCloseCallback(callback);
            } catch (RemoteException e) {
                Timber.tag(TAG).e(e);
            }

        } else {
            Timber.tag(TAG).d("closeAidlInterface is null");
        }
    }
}
