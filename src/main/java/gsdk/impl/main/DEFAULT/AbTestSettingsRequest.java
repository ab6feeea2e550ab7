/*
 * Implements c by fetching experiment settings from the SDK server and converting the reply into a
 * d object. request builds the call from the retrofit service, the server URL, and the unique id
 * and user creation time from the config service. It then runs the call and passes only a
 * non-null, successful reply on to convertResponse. Every failure in the request returns a d with
 * success set to false instead of throwing.
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.news.common.settings.api.c;
import com.bytedance.news.common.settings.api.d;
import com.bytedance.news.common.settings.api.f;
import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.core.cache.SettingsResponse;
import com.bytedance.ttgame.core.sdkmonitor.ModuleLogger;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.module.abtest.impl.api.UpdateSettingsApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;

import timber.log.Timber;

public class AbTestSettingsRequest implements c {
    private static final IModuleLogger logger = new ModuleLogger("gsdk_abtest_service");

    @Override
    public d request() {
        logger.d("SettingsRequestServiceImpl", "start");
        // Each service is fetched from ModuleManager at call time, and the first argument to
        // fetchSettings is the constant true.
        Call<SettingsResponse> abTestCall = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(UpdateSettingsApi.class)
                .fetchSettings(true,ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(),
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUserCreateTime());

        SettingsResponse settingsResponse = null;
        // Any exception thrown by execute() is logged and leaves settingsResponse null, which the
        // check below treats as a failed request.
        try {
            settingsResponse = abTestCall.execute().body();
            Timber.tag("gsdk_abtest_service").i("perfrom request abtest settings success.");
        } catch (Exception e) {
            logger.e("SettingsRequestServiceImpl", "error:" + e.getCause() + " " + e.getLocalizedMessage());
        }

        if (settingsResponse == null || !settingsResponse.isSuccess()) {
            logger.d("SettingsRequestServiceImpl", "failed");
            d response = new d();
            response.success = false;
            return response;
        }

        return convertResponse(settingsResponse);
    }


    /**
     * Returns null only when the reply has no data. A missing settings or vid-info string becomes
     * an empty JSON object, so settingsData and vidInfo are still set. If parsing throws, fields
     * assigned before the failure keep their values and result is still returned.
     */
    private d convertResponse(SettingsResponse response) {
        if (response == null || response.getData() == null) {
            return null;
        }
        d result = new d();
        try {
            JSONObject settingsJson;
            if (response.getData().getSettings() != null) {
                settingsJson = new JSONObject(response.getData().getSettings());
            } else {
                settingsJson = new JSONObject();
            }
            result.success = response.isSuccess();
            result.settingsData = new f(settingsJson, null);

            JSONObject vidInfos;
            if (response.getData().getVidInfos() != null) {
                vidInfos = new JSONObject(response.getData().getVidInfos());
            } else {
                vidInfos = new JSONObject();
            }

            result.vidInfo = vidInfos;
            logger.d("SettingsRequestServiceImpl", "settingJson:" + settingsJson + " vids:" + vidInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
