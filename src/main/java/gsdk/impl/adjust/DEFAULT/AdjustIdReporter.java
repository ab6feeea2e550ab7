package gsdk.impl.adjust.DEFAULT;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the device's Adjust id to the app log once attribution has given one.
 */
public class AdjustIdReporter {
    public static final AdjustIdReporter INSTANCE = new AdjustIdReporter();

    public void reportAdjustId() {
        AdjustAttribution attribution = Adjust.getAttribution();
        if (attribution == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("adid", attribution.adid);
        } catch (JSONException e) {
            return;
        }
        AppLogNewUtils.onEventV3("adjust_info", params);
    }
}
