/*
 * Game-side network configuration for sharing: picks a host by region and sends GET and POST
 * requests through the module manager's HTTP services, creating a new retrofit client for each
 * request URL.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.bytedance.ttgame.module.share.api.depend.ITTShareNetworkConfig;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;

import org.json.JSONObject;

public class ShareNetworkConfigImpl implements ITTShareNetworkConfig {
    @Override
    public String getHost() {
        if (I18nUtils.isAmerica()) {
            return "https://america.example";
        } else {
            return "https://global.example";
        }
    }

    @Override
    public String executeGet(int i, String url) throws Exception {
        // Any exception is printed and becomes a null result instead of propagating.
        try {
            IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(url);
            return ModuleManager.INSTANCE.getService(TTHttpApi.class).get(retrofit, false, url, null,
                    null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String executePost(int i, String url, JSONObject jsonObject) throws Exception {
        // Unlike executeGet, failures propagate here. jsonObject must be non-null, and its text is
        // encoded with the platform default charset.
        byte[] bytes = jsonObject.toString().getBytes();
        IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(url);
        return ModuleManager.INSTANCE.getService(TTHttpApi.class).doPost(retrofit, url, null,
                new TTHttpApi.TTHttpBody(null, bytes));
    }

    @Override
    public int checkResponseException(Throwable throwable) {
        // Prints the throwable and returns 0 for any input.
        throwable.printStackTrace();
        return 0;
    }
}
