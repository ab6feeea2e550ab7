/*
 * Level 0 command set with one async command, executeCustomCallback, which is registered at
 * construction. The command hands its params to WebViewService's custom callback as a JSONObject.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.AsyncCommand;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UILevelCommands extends CommandRegistry{

    private static final String TAG = "UILevelCommands";

    public UILevelCommands() {
        registerCommands();
    }

    /**
     * Field initializers run before the constructor body, so this command already exists when
     * registerCommands adds it.
     */
    private Command executeCustomCallbackCommand = new AsyncCommand() {
        @Override
        public void execute(Context context, Map params, IWebAidlResultCallback callback) {
            // On success it reports an empty map after the custom callback has run. When no
            // callback is set, it reports error code -1 instead.
            if(WebViewService.Companion.getCustomCallback() != null) {
                WebViewService.Companion.getCustomCallback().onExecute(new JSONObject(params));
                HashMap result = new HashMap();
                callback.onResult(name(), result);
            }else {
                callback.onError(name(), new GSDKError(-1,"executeCustomCallback is null"));
            }
        }

        @Override
        public String name() {
            return "executeCustomCallback";
        }
    };

    public void registerCommands() {
        registerCommand(executeCustomCallbackCommand);
    }


    @Override
    int getLevel() {
        return 0;
    }
}
