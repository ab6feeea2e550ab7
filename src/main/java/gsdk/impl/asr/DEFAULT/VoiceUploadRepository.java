/*
 * Uploads a recorded voice clip in three steps and reports the outcome to an IUploadVoiceListener.
 * On an executor from the main service it checks connectivity, asks the server for upload
 * parameters, then hands the record file to TTImageUploader with those credentials. When the
 * uploader reports a single file done, the returned object key is submitted with language and
 * region codes, and the server's voice id goes to onUploadSuccess. Most failures along the way go
 * to onError as code -103, which VoiceErrorMapper turns into -110107.
 */
package gsdk.impl.asr.DEFAULT;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.asr.api.VoiceApi;
import com.bytedance.ttgame.module.asr.api.voice.IUploadVoiceListener;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.ss.ttuploader.TTImageInfo;
import com.ss.ttuploader.TTImageUploader;
import com.ss.ttuploader.UploadEventManager;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class VoiceUploadRepository {

    private final Context context;
    private final String storagePath;
    /**
     * Supplies the language and region codes sent with the final submit.
     */
    private final VoiceLocaleInfo infoProvider;

    public VoiceUploadRepository(VoiceLocaleInfo info, Context context, String storagePath) {
        this.context = context;
        this.storagePath = storagePath;
        this.infoProvider = info;
    }

    /**
     * Returns at once; if no main service is registered the upload never starts and the listener
     * is never called.
     */
    public void upload(String recordId, IUploadVoiceListener uploadVoiceListener) {
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mainService != null) {
            mainService.getExecutor(0).execute(() -> uploadOnExecutor(recordId, uploadVoiceListener));
        }
    }

    private void uploadOnExecutor(String recordId, IUploadVoiceListener uploadVoiceListener) {
        fetchParamsAndUpload(recordId, uploadVoiceListener);
    }

    private void fetchParamsAndUpload(String recordId, IUploadVoiceListener uploadVoiceListener) {
        // Offline is reported as an upload failure (-103, mapped to -110107) without contacting
        // the server.
        if (!isNetworkConnected(context)) {
            CloudVoiceLogger.logVoiceMonitor("[CloudVoiceRepository] upload filed ---> current network is off");
            uploadVoiceListener.onError(VoiceErrorMapper.toGsdkError(-103, "current network is off."));
            return;
        }
        IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        // Each request builds its API proxy from the retrofit service against the SDK server URL;
        // submitVoiceId does the same.
        VoiceApi voiceApi = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(VoiceApi.class);
        Call<UploadParamsResponse> call = voiceApi.fetchVoiceUploadParams();
        call.enqueue(new Callback<UploadParamsResponse>() {
            @Override
            public void onResponse(Call<UploadParamsResponse> call, SsResponse<UploadParamsResponse> ssResponse) {
                // Two levels of success: the HTTP status, then the body's own success flag; either
                // failure ends in -103.
                if (ssResponse.isSuccessful()) {
                    if (ssResponse.body().isSuccess()) {
                        UploadParamsResponse.UploadParams uploadParams = ssResponse.body().params;
                        CloudVoiceLogger.logVoiceMonitor("[CloudVoiceRepository] fetch voice upload params service response success = " + uploadParams);
                        // The user key, authorization and upload domain from the server become the
                        // uploader's credentials.
                        startTtUpload(uploadParams.userKey, uploadParams.authorization, uploadParams.imageUploadDomain, recordId, uploadVoiceListener);
                    } else {
                        CloudVoiceLogger.logVoiceMonitor("[CloudVoiceRepository] fetch voice upload params service response error, msg:" + ssResponse.body().message);
                        uploadVoiceListener.onError(VoiceErrorMapper.toGsdkError(-103, ssResponse.body().message));
                    }
                } else {
                    // An HTTP-level failure carries the raw response reason in the message.
                    String msg = "[CloudVoiceRepository] upload voice infos service has error:" + ssResponse.raw().getReason();
                    CloudVoiceLogger.logVoiceMonitor(msg);
                    uploadVoiceListener.onError(VoiceErrorMapper.toGsdkError(-103, msg));
                }
            }

            @Override
            public void onFailure(Call<UploadParamsResponse> call, Throwable throwable) {
                String msg = "[CloudVoiceRepository] fetch voice upload params onFailed, errorMsg:" + throwable.getLocalizedMessage();
                CloudVoiceLogger.logVoiceMonitor(msg);
                // Transport failures here use the throwable's localized message, while
                // submitVoiceId uses its toString.
                uploadVoiceListener.onError(VoiceErrorMapper.toGsdkError(-103, msg));
            }
        });
    }

    private void startTtUpload(String userKey, String authorization, String imageUploadDomain, String recordFileId, IUploadVoiceListener uploadVoiceListener) {
        // If construction throws, onError is sent and the null check below stops the upload.
        TTImageUploader imageUploader = null;
        try {
            imageUploader = new TTImageUploader();
        } catch (Exception e) {
            CloudVoiceLogger.logVoiceMonitor("[CloudVoiceRepository] get ttuploader instance failed = " + e.toString());
            uploadVoiceListener.onError(VoiceErrorMapper.toGsdkError(-103, e.toString()));
        }
        if (imageUploader == null) {
            return;
        }
        File recordFile = VoiceFileUtils.getRecordFile(storagePath, recordFileId);
        // One file, the record clip for recordFileId, is both named by path and given through a
        // FileMediaDataReader.
        imageUploader.setFilePath(1, new String[]{recordFile.getAbsolutePath()});
        imageUploader.setUserKey(userKey);
        imageUploader.setAuthorization(authorization);
        imageUploader.setImageUploadDomain(imageUploadDomain);
        // Progress and results come back through onUploaderStatus, which holds the caller's
        // listener.
        imageUploader.setListener((status, progress, info) -> onUploaderStatus(uploadVoiceListener, status, progress, info));
        imageUploader.setObjectType("audio");
        imageUploader.setMediaDataReader(new FileMediaDataReader(recordFile.getAbsolutePath()), 1);
        // The SDK config's mIsBoe flag switches on the uploader's setOpenBoe; otherwise it is left
        // at its default.
        boolean isOpenB = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mIsBoe;
        if (isOpenB) {
            imageUploader.setOpenBoe(true);
        }
        CloudVoiceLogger.logVoiceMonitor("[CloudVoiceRepository] begin to upload voice by ttuploader");
        // Returns once started; results arrive only through the listener set above.
        imageUploader.start();

    }

    private void onUploaderStatus(IUploadVoiceListener uploadVoiceListener, int status, long progress, TTImageInfo info) {
        String errMsg;
        // Only statuses 3 and 4 reach the caller's listener; 2 and 0 are only logged, and any
        // other status is ignored.
        switch (status) {
            case 2: {
                CloudVoiceLogger.logVoiceMonitor("[CloudVoiceRepository] upload voice fail. info = " + info);
                break;
            }
            case 0:
                CloudVoiceLogger.logVoiceMonitor("[CloudVoiceRepository] upload voice complete.");
                CloudVoiceLogger.logVoiceMonitor("upload voice complete, events: %s" + UploadEventManager.instance.popAllImageEvents());
                break;
            case 3:
                CloudVoiceLogger.logVoiceMonitor("[CloudVoiceRepository] upload single voice complete. info :" + info);
                // The uploaded object key is not the final result: it is submitted to the server,
                // and only that reply calls the caller's listener.
                submitVoiceId(info.mImageToskey, new IUploadVoiceListener() {
                    @Override
                    public void onError(GSDKError error) {
                        uploadVoiceListener.onError(error);
                    }

                    @Override
                    public void onUploadSuccess(String key) {
                        uploadVoiceListener.onUploadSuccess(key);
                    }
                });
                break;
            case 4:
                // Locale.CHINA fixes how the numeric error code is formatted.
                errMsg = String.format(Locale.CHINA, "[CloudVoiceRepository]  upload single voice fail. errorCode: %d & info: %s", info.mErrcode, info);
                CloudVoiceLogger.logVoiceMonitor(errMsg);
                uploadVoiceListener.onError(VoiceErrorMapper.toGsdkError(-103, errMsg));
                break;
        }
    }

    /**
     * Registers the uploaded object with the SDK server, sending voice_id plus language and region
     * codes, and reports the id the server returns.
     */
    private void submitVoiceId(String voiceId, IUploadVoiceListener uploadVoiceListener) {
        IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        VoiceApi voiceApi = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(VoiceApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("voice_id", voiceId);
        params.put("language_code", infoProvider.getLanguageCode());
        params.put("region_code", infoProvider.getRegionCode(context));
        Call<VoiceInfoResponse> call = voiceApi.uploadVoiceInfo(params);
        call.enqueue(new Callback<VoiceInfoResponse>() {
            @Override
            public void onResponse(Call<VoiceInfoResponse> call, SsResponse<VoiceInfoResponse> ssResponse) {
                if (ssResponse.isSuccessful()) {
                    if (ssResponse.body() != null && ssResponse.body().isSuccess()) {
                        CloudVoiceLogger.logVoiceMonitor("[CloudVoiceRepository] upload voice info success.");
                        // The key passed on comes from the server reply, not from the uploader's
                        // object key.
                        String key = ssResponse.body().data.voiceId;
                        uploadVoiceListener.onUploadSuccess(key);
                    } else {
                        String msg;
                        // A missing body gives code -1 and an empty message, which maps to
                        // -119999; a body code is mapped as it is, so 6 becomes -110106.
                        int code = ssResponse.body() == null ? -1 : ssResponse.body().code;
                        msg = ssResponse.body() == null ? "" : ssResponse.body().message;
                        CloudVoiceLogger.logVoiceMonitor("[CloudVoiceRepository] upload voice infos service response error, msg = " + msg);
                        uploadVoiceListener.onError(VoiceErrorMapper.toGsdkError(code, msg));
                    }
                } else {
                    String msg = "[CloudVoiceRepository] upload voice infos service has error:" + ssResponse.raw().getReason();
                    CloudVoiceLogger.logVoiceMonitor(msg);
                    // HTTP failure here and transport failure below both map to -103.
                    uploadVoiceListener.onError(VoiceErrorMapper.toGsdkError(-103, msg));
                }
            }

            @Override
            public void onFailure(Call<VoiceInfoResponse> call, Throwable throwable) {
                String msg = "[CloudVoiceRepository] upload voice infos onFailed, errorMsg:" + throwable.toString();
                CloudVoiceLogger.logVoiceMonitor(msg);
                uploadVoiceListener.onError(VoiceErrorMapper.toGsdkError(-103, msg));
            }
        });
    }

    private static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        try {
            // Any exception, including one from a null ConnectivityManager, counts as not
            // connected.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A known network that is not yet connected also counts as offline.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                connected = true;
            }
        } catch (Exception ignored) {
            // treated as not connected
        }
        return connected;
    }

}
