/*
 * Keeps named commands in two registries, base level (1) and UI level (0), and runs them in the
 * calling process. CommandDispatcher delegates here in the main process. The level and name pick
 * the Command, which is cast to AsyncCommand or SyncCommand depending on the entry point. Failures
 * are reported as in CommandDispatcher: a GSDKError with code -1 for async, and a map holding
 * "error_msg" for sync.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.webview.api.aidl.AsyncCommand;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 *
 * CommandsManager 处理自定义 command
 * 通过 registerCommand 来注册命令
 *
 * 通过 executeAsync 和 executeSync 来在主进程执行命令。
 *
 */
public class CommandsManager {

    private static CommandsManager instance;

    public static final String TAG = "CommandsManager";

    /**
     * Static, but assigned in the private constructor, so they are usable only after getInstance
     * has run once.
     */
    private static BaseLevelCommands baseCommands;
    private static UILevelCommands uiCommands;


    public static CommandsManager getInstance() {
        if (instance == null) {
            synchronized (CommandsManager.class) {
                if (instance == null) {
                    instance = new CommandsManager();
                }
            }
        }
        return instance;
    }

    private CommandsManager() {
        baseCommands = new BaseLevelCommands();
        uiCommands = new UILevelCommands();
    }

    /**
     * 通过此方法注册 command
     * @param command
     * @param level 1 为 base level，0 为 UI level
     */
    public void registerCommand(int level,Command command){
        // Any level other than 0 or 1 falls to default, so the command is never registered and no
        // log line is written.
        switch (level){
            case 1:
                baseCommands.registerCommand(command);
                Timber.tag(TAG).d("baseLevelCommand :" + command.name());
                break;
            case 0:
                uiCommands.registerCommand(command);
                Timber.tag(TAG).d("uiLevelCommand :" + command.name());
                break;
            default:
                break;
        }
    }

    public void executeAsync(Context context, int level, String name, Map params, IWebAidlResultCallback callback){

        Command command = null;
        // An unknown level leaves command null, which ends in the "not exists" error below.
        switch (level){
            case 1:
                command = baseCommands.getCommands().get(name);
                break;
            case 0:
                command = uiCommands.getCommands().get(name);
                break;
        }

        if (command != null) {
            // The catch wraps both the cast and execute, so an exception thrown by the command
            // itself is also reported as "is not an AsyncCommand".
            try {
                AsyncCommand async = (AsyncCommand) command;
                Timber.tag(TAG).d(command.name() + " exists");
                async.execute(context, params, callback);
            }catch (Exception e){
                Timber.tag(TAG).d(command.name() + " is not an AsyncCommand");
                callback.onError(name,new GSDKError(-1,command.name() + " is not an AsyncCommand"));
            }

        } else {
            callback.onError(name,new GSDKError(-1,name + "  not exists"));
            Timber.tag(TAG).e(name + " not exists");
        }
    }

    public Map executeSync(Context context, int level, String name, Map params){
        Command command = null;
        switch (level){
            case 1:
                command = baseCommands.getCommands().get(name);
                break;
            case 0:
                command = uiCommands.getCommands().get(name);
                break;
        }

        if (command != null) {

            // Created before the try so that the catch can return it holding only the error entry
            // when the cast or execute fails.
            Map resultMap = new HashMap();
            try {
                SyncCommand sync = (SyncCommand) command;
                Timber.tag(TAG).d(command.name() + " exists");
                resultMap = sync.execute(context, params);
                return resultMap;
            }catch (Exception e){
                Timber.tag(TAG).d(command.name() + " is not a SyncCommand");
                resultMap.put("error_msg",command.name() + " is not a SyncCommand");
                return  resultMap;
            }

        } else {
            // For example, name "x" at level 2 finds no command and returns a map whose
            // "error_msg" is "x not exists".
            HashMap result = new HashMap();
            Timber.tag(TAG).e(name + " not exists");
            result.put("error_msg",name + " not exists");
            return  result;
        }
    }

}
