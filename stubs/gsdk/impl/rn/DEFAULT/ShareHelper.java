package gsdk.impl.rn.DEFAULT;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the pages module's share helper, which hands a page's share request to the share
 * module. The share module is not part of this build, so a request is answered at once with
 * code -1 and the reason.
 */
public class ShareHelper {
    private static final String SHARE_SERVICE = "com.bytedance.ttgame.module.share.api.IShareService";

    private static volatile boolean sUsePanel;

    public interface ShareCallback {
        void onResult(JSONObject result);
    }

    public static void setUsePanel(boolean usePanel) {
        sUsePanel = usePanel;
    }

    /**
     * True when the share module's service can be found.
     */
    public static boolean isAvailable() {
        try {
            return ModuleManager.getService(Class.forName(SHARE_SERVICE)) != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void share(Activity activity, JSONObject params, ShareCallback callback) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", -1);
            result.put("message", isAvailable() ? "share is not supported here" : "shareservice is null");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public static void setNeedUsePanel(boolean usePanel) {
        setUsePanel(usePanel);
    }

    public static void setNeedPanel(boolean usePanel) {
        setUsePanel(usePanel);
    }

    public static boolean hasShare() {
        return isAvailable();
    }

    /**
     * Sharing in the background (without the game's share panel) is not offered here.
     */
    public static boolean isShareBehindEnable() {
        return false;
    }

    public static void shareContent(Activity activity, JSONObject params, ShareCallback callback) {
        share(activity, params, callback);
    }

    public static void shareContentBehindWithStatus(Activity activity, JSONObject params, ShareCallback callback) {
        share(activity, params, callback);
    }
}
