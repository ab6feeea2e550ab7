/*
 * Adapts a game-side app configuration to the share library's app configuration interface by
 * forwarding each call to the held delegate. With no delegate, every getter returns null and
 * openPage does nothing, so callers must tolerate null ids and a null extra config.
 */
package gsdk.impl.share.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.module.share.api.depend.ITTShareAppConfig;

import org.json.JSONObject;

public class ShareAppConfigWrapper implements com.bytedance.ug.sdk.share.api.depend.IShareAppConfig {
    private ITTShareAppConfig appConfig;

    /**
     * A null argument leaves the field null, which switches every method to its fallback.
     */
    public ShareAppConfigWrapper(ITTShareAppConfig appConfig) {
        if (appConfig != null)
            this.appConfig = appConfig;
    }

    @Override
    public String getAppId() {
        if (appConfig != null) {
            return appConfig.getAppId();
        }
        return null;
    }

    @Override
    public String getDeviceId() {
        if (appConfig != null) {
            return appConfig.getDeviceId();
        }
        return null;
    }

    @Override
    public JSONObject getExtraConfig() {
        if (appConfig != null) {
            return appConfig.getExtraConfig();
        }
        return null;
    }

    @Override
    public void openPage(Context context, String pageName) {
        if (appConfig != null) {
            appConfig.openPage(context, pageName);
        }
    }
}
