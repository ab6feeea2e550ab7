/*
 * Exposes a game-side network configuration through the share library's network interface, passing
 * the timeout argument and every other value straight through.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.depend.ITTShareNetworkConfig;

import org.json.JSONObject;

public class ShareNetworkConfigWrapper implements com.bytedance.ug.sdk.share.api.depend.IShareNetworkConfig {
    private ITTShareNetworkConfig networkConfig;

    /**
     * A null delegate is allowed; then getHost and both request methods return null without
     * sending anything, and checkResponseException returns 0.
     */
    public ShareNetworkConfigWrapper(ITTShareNetworkConfig networkConfig) {
        this.networkConfig = networkConfig;
    }

    @Override
    public String getHost() {
        if (networkConfig != null) {
            return networkConfig.getHost();
        }
        return null;
    }

    @Override
    public String executeGet(int timeout, String url) throws Exception {
        if (networkConfig != null) {
            return networkConfig.executeGet(timeout, url);
        }
        return null;
    }

    @Override
    public String executePost(int timeout, String url, JSONObject jsonObject) throws Exception {
        // Exceptions thrown by the delegate's POST pass through unchanged; with
        // ShareNetworkConfigImpl as the delegate, that includes request failures.
        if (networkConfig != null) {
            return networkConfig.executePost(timeout, url, jsonObject);
        }
        return null;
    }

    @Override
    public int checkResponseException(Throwable throwable) {
        if (networkConfig != null) {
            return networkConfig.checkResponseException(throwable);
        }
        return 0;
    }
}
