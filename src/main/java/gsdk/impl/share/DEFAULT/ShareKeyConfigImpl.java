/*
 * Gives the share module its channel keys as a JSONObject parsed from the string form of the
 * config's keys.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.depend.ITTShareKeyConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareKeyConfigImpl implements ITTShareKeyConfig {
    private TTShareConfig config;

    public ShareKeyConfigImpl(TTShareConfig config) {
        this.config = config;
    }

    @Override
    public JSONObject getKeys() {
        if (config != null) {
            try {
                // Each call parses anew and returns a new object; the result is null when there is
                // no config or when parsing fails, in which case the error is logged first.
                return new JSONObject(config.keys.toString());
            } catch (JSONException e) {
                ShareService.logService.e("gsdk_share_service", e.getMessage());
            }
        }
        return null;
    }
}
