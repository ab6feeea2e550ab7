/*
 * Sends voice clips to the SDK server for translation and hands the outcome to a listener supplied
 * by the caller. translate sends a voice ID and a language. translateLocalVoice checks a local
 * file, reads it as Base64 and sends it along with the languages, region, app id and access token.
 * Both build a fresh API client, enqueue the request asynchronously and map the reply to onSuccess
 * or onFail in matching callbacks. Every public method brackets its work with onApiEnter/onApiExit
 * on the shared monitor, and exit is reported once the request is enqueued, not when the listener
 * is called.
 */
package com.bytedance.ttgame.module.vtranslate;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener;
import com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService;
import com.bytedance.ttgame.module.vtranslate.api.VoiceTranslateApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.bytedance.ttnet.http.e;

import gsdk.impl.voice.DEFAULT.FetchErrorFactory;
import gsdk.impl.voice.DEFAULT.VoiceFileUtils;
import gsdk.impl.voice.DEFAULT.VoiceLog;
import gsdk.impl.voice.DEFAULT.VoiceResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VoiceTranslateService implements IVoiceTranslateService{

    private static final String TAG = "gsdk_voice_service";

    /**
     * Public so the proxy wrapper can fire its proxy hooks on this same monitor. Every return path
     * in each public method reports onApiExit after onApiEnter.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void translate(String voiceId, IVoiceTranslateListener listener){
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translate", new String[]{"java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
        VoiceLog.logService.d(TAG, "VoiceTranslateService -> translate, voiceId is " + voiceId);
        // The empty language is replaced by the current SDK language in the overload. Because this
        // call goes through the same object, the monitor sees nested pairs: enter of the
        // 2-argument method, enter of the 3-argument method, exit of the 3-argument method, exit
        // of the 2-argument method. Only the overload checks for a null listener.
        translate(voiceId, "", listener);
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translate", new String[]{"java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
    }

    @Override
    public void translate(String voiceId, String language, IVoiceTranslateListener listener) {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translate", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");

        // With no listener there is nobody to deliver a result to, so no request is sent.
        // onApiExit is still reported so that enter and exit stay paired.
        if(listener == null) {
            moduleApiMonitor.onApiExit("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translate", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
            return;
        }

        VoiceTranslateApi voiceTranslateApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(VoiceTranslateApi.class);
        // Example: a null or "" language becomes the core service's current language, while "ja"
        // is used as is.
        String curLanguage = TextUtils.isEmpty(language) ? ModuleManager.INSTANCE.getService(ICoreInternalService.class).getCurrentLanguage() : language;

        // Each of the three timeouts on this request config is set to 60 * 1000 = 60000, and the
        // config travels with the call.
        e requestConfig = new e();
        requestConfig.timeout_connect = 60 * 1000;
        requestConfig.timeout_read = 60 * 1000;
        requestConfig.timeout_write = 60 * 1000;

        Call<VoiceResponse> call = voiceTranslateApi.translate(voiceId, curLanguage, requestConfig);
        // enqueue returns at once. The listener is reached later from one of the two callbacks
        // below, after onApiExit has already been reported.
        call.enqueue(new Callback<VoiceResponse>() {
            @Override
            public void onResponse(Call<VoiceResponse> call, SsResponse<VoiceResponse> response) {
                // A null response returns without touching the listener, so the caller gets
                // neither onSuccess nor onFail.
                if(response == null) {
                    return;
                }

                VoiceResponse voiceResponse = response.body();
                if(voiceResponse == null) {
                    listener.onFail(FetchErrorFactory.toGsdkError(6, "no value"));
                    return;
                }


                // Success needs both code 0 and the exact, case-sensitive message "success". For
                // example, code 0 with "Success" or code 1 with "success" goes to onFail, using
                // the type from resolveErrorType and the server's message.
                if(voiceResponse.code == 0 && "success".equals(voiceResponse.message)) {
                    listener.onSuccess(voiceResponse.data);
                } else {
                    listener.onFail(FetchErrorFactory.toGsdkError(voiceResponse.resolveErrorType(), voiceResponse.message));
                }
            }

            @Override
            public void onFailure(Call<VoiceResponse> call, Throwable t) {
                // Every transport failure maps to -113001 "network error", together with the URL
                // of the failed request.
                listener.onFail(FetchErrorFactory.buildGsdkError(-113001, "network error", call.request().getUrl()));
            }
        });
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translate", new String[]{"java.lang.String","java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
    }

    /**
     * The checks run in this order: listener, empty path, file presence. Each failing check
     * returns early with onApiExit, and the last two both use -110208, so only the message tells
     * them apart. Only after all three pass is the file read.
     */
    @Override
    public void translateLocalVoice(final String voiceFilePath, String voiceLanguage, String voiceRegion, String textLanguage, IVoiceTranslateListener listener) {
        moduleApiMonitor.onApiEnter("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translateLocalVoice", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
        VoiceLog.logService.d(TAG, "VoiceTranslateService -> translateLocalVoice, voiceFilePath is " + voiceFilePath
                + ", voiceLanguage is " + voiceLanguage
                + ", voiceRegion is " + voiceRegion
                + ", textLanguage is " + textLanguage);
        if(listener == null) {
            moduleApiMonitor.onApiExit("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translateLocalVoice", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
            return;
        }

        if(TextUtils.isEmpty(voiceFilePath)) {
            listener.onFail(new GSDKError(-110208, "VoiceFilePath is empty"));
            moduleApiMonitor.onApiExit("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translateLocalVoice", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
            return;
        }

        if(!isLocalVoiceFileExist(voiceFilePath)) {
            listener.onFail(new GSDKError(-110208, "LocalVoiceFile is not exist"));
            moduleApiMonitor.onApiExit("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translateLocalVoice", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
            return;
        }

        VoiceTranslateApi voiceTranslateApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(VoiceTranslateApi.class);

        File voiceFile = new File(voiceFilePath);
        // The whole file is read into memory and Base64-encoded for voice_data, so the request
        // body grows with the file size.
        String voiceBase64 = VoiceFileUtils.readFileAsBase64(voiceFile);
        // voice_id comes from computeMd5 applied to the path string returned by getPath().
        String voiceId = VoiceFileUtils.computeMd5(voiceFile.getPath());
        String curLanguage = TextUtils.isEmpty(voiceLanguage) ? ModuleManager.INSTANCE.getService(ICoreInternalService.class).getCurrentLanguage() : voiceLanguage;
        // An empty region falls back to getCountry, which works even without a location service.
        String country = TextUtils.isEmpty(voiceRegion) ? getCountry(ModuleManager.INSTANCE.getAppContext()) : voiceRegion;
        // Both the spoken language and the target language fall back to the same current SDK
        // language. With both left empty, the request asks for translation into the language the
        // clip is in.
        String targetLanguage = TextUtils.isEmpty(textLanguage) ? ModuleManager.INSTANCE.getService(ICoreInternalService.class).getCurrentLanguage() : textLanguage;

        e requestConfig = new e();
        requestConfig.timeout_connect = 60 * 1000;
        requestConfig.timeout_read = 60 * 1000;
        requestConfig.timeout_write = 60 * 1000;

        // All request fields travel in one map to translateV2, whereas translate passes voiceId
        // and language as separate arguments.
        Map<String, Object> params = new HashMap<>();
        params.put("voice_id", voiceId);
        params.put("language_code", curLanguage);
        params.put("region_code", country);
        params.put("target_language", targetLanguage);
        params.put("voice_data", voiceBase64);
        // appId is parsed as an int. A non-numeric value throws NumberFormatException here, before
        // anything is enqueued, and neither onApiExit nor the listener is called.
        params.put("aid", Integer.parseInt(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().appId));
        params.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());

        Call<VoiceResponse> call = voiceTranslateApi.translateV2(params, requestConfig);
        // The callbacks match those in translate: a null response is dropped, an empty body
        // becomes type 6, and success needs code 0 plus "success".
        call.enqueue(new Callback<VoiceResponse>() {
            @Override
            public void onResponse(Call<VoiceResponse> call, SsResponse<VoiceResponse> response) {
                if(response == null) {
                    return;
                }

                VoiceResponse voiceResponse = response.body();
                if(voiceResponse == null) {
                    listener.onFail(FetchErrorFactory.toGsdkError(6, "no value"));
                    return;
                }

                if(voiceResponse.code == 0 && "success".equals(voiceResponse.message)) {
                    listener.onSuccess(voiceResponse.data);
                } else {
                    listener.onFail(FetchErrorFactory.toGsdkError(voiceResponse.resolveErrorType(), voiceResponse.message));
                }
            }

            @Override
            public void onFailure(Call<VoiceResponse> call, Throwable t) {
                listener.onFail(FetchErrorFactory.buildGsdkError(-113001, "network error", call.request().getUrl()));
            }
        });
        moduleApiMonitor.onApiExit("voice:impl:DEFAULT", "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService", "com.bytedance.ttgame.module.vtranslate.VoiceTranslateService", "translateLocalVoice", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateListener"}, "void");
    }

    /**
     * A directory or a nonexistent path gives false, because both exists() and isFile() must hold.
     */
    private boolean isLocalVoiceFileExist(String localVoiceFilePath) {
        File voiceFile = new File(localVoiceFilePath);
        return voiceFile.exists() && voiceFile.isFile();
    }

    /**
     * Prefers the location service's country code. If that service is not registered or returns no
     * location, the country of the default Locale is used instead, e.g. "US" for en_US, or an
     * empty string for a locale that has no country.
     */
    private String getCountry(Context context) {
        String country = null;
        ILocationCommonService service = ModuleManager.INSTANCE.getService(ILocationCommonService.class);
        Location location = service == null ? null : service.getLocationInfo(context);

        if(location == null) {
            VoiceLog.logService.d(TAG, "VoiceTranslateService -> getCountry, LocationCommon.getLocationInfoFromSp(context) == null");
            country = Locale.getDefault().getCountry();
        } else {
            country = location.getCountryCode();
        }
        return country;
    }
}
