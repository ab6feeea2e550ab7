/*
 * Supplies the share library's key JSON from a game-side key configuration, logging each delegated
 * call.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.depend.ITTShareKeyConfig;

import org.json.JSONObject;

public class ShareKeyConfigWrapper implements com.bytedance.ug.sdk.share.api.depend.IShareKeyConfig {
    private ITTShareKeyConfig keyConfig;

    public ShareKeyConfigWrapper(ITTShareKeyConfig keyConfig) {
        this.keyConfig = keyConfig;
    }

    @Override
    public JSONObject getKeys() {
        // The debug log is written only when a delegate exists; otherwise null is returned with no
        // trace.
        if (keyConfig != null) {
            ShareService.logService.d("gsdk_share_service", "ShareKeyConfig.getKeys");
            return keyConfig.getKeys();
        }
        return null;
    }
}
