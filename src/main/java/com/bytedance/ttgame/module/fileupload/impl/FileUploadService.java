package com.bytedance.ttgame.module.fileupload.impl;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.fileupload.api.Callback;
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import timber.log.Timber;

/**
 * Uploads a file of the game, with its type, scene and extra fields, to the game server.
 */
public class FileUploadService implements IFileUploadService {
    private static final String TAG = "gsdk_file_upload_service";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void uploadFileAtPath(String type, String scene, Map<String, String> params, String filePath, Callback callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.fileupload.api.IFileUploadService", "com.bytedance.ttgame.module.fileupload.impl.FileUploadService", "uploadFileAtPath", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.lang.String", "com.bytedance.ttgame.module.fileupload.api.Callback"}, "void");
        // A null path, a missing file or a directory answers false at once and sends nothing.
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            Timber.tag(TAG).w("no file to upload at %s", filePath);
            // callback is called without a null check on every path, so it must not be null.
            callback.onResult(false);
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // String.valueOf sends a null value as the text null.
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // type and scene go after params, so a param with either name is sent as a second
            // part, not replaced.
            multipart.addFormDataPart("type", String.valueOf(type));
            multipart.addFormDataPart("scene", String.valueOf(scene));
            // The part is named after the file and is always typed application/octet-stream.
            multipart.addFormDataPart("file", file.getName(),
                    RequestBody.create(file, MediaType.get("application/octet-stream")));
            FileUploadApi api = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                    .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(FileUploadApi.class);
            api.upload(true, multipart.build()).enqueue(new com.bytedance.retrofit2.Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, SsResponse<BaseResponse> response) {
                    // Only an HTTP success with a parsed body whose isSuccess holds counts. Other
                    // HTTP codes answer false without a log line.
                    BaseResponse body = response != null && response.isSuccessful() ? response.body() : null;
                    if (body != null && !body.isSuccess()) {
                        Timber.tag(TAG).w("upload refused: %d %s", body.code, body.message);
                    }
                    callback.onResult(body != null && body.isSuccess());
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Timber.tag(TAG).w(t, "upload failed");
                    callback.onResult(false);
                }
            });
        }
        // Reached once the request is queued; the upload result arrives later through callback.
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.fileupload.api.IFileUploadService", "com.bytedance.ttgame.module.fileupload.impl.FileUploadService", "uploadFileAtPath", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.lang.String", "com.bytedance.ttgame.module.fileupload.api.Callback"}, "void");
    }
}
