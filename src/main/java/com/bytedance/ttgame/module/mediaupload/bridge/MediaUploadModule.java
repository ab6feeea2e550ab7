/*
 * Bridges image calls from the game side to the IMediaUploadService found through ServiceManager.
 * It turns JSON arguments into the service's Java parameters and turns each callback back into a
 * JSON object. Picking, reviewing and fetching images reply through the GBridgeContext passed with
 * the call. The two upload methods have no such context, so they register and fire progress and
 * completion events on the tunnel held by the module. Each request looks up the service and the
 * current activity afresh, and a caller-chosen task id travels alongside uploads, reviews and
 * fetches so replies can be matched to requests.
 */
package com.bytedance.ttgame.module.mediaupload.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.mediaupload.api.AccessImageResult;
import com.bytedance.ttgame.module.mediaupload.api.AccessImgCallback;
import com.bytedance.ttgame.module.mediaupload.api.DownLoadImageResult;
import com.bytedance.ttgame.module.mediaupload.api.DownloadImagesCallback;
import com.bytedance.ttgame.module.mediaupload.api.DownloadImgCallback;
import com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService;
import com.bytedance.ttgame.module.mediaupload.api.ReviewImageResult;
import com.bytedance.ttgame.module.mediaupload.api.ReviewImgCallback;
import com.bytedance.ttgame.module.mediaupload.api.UploadImageResult;
import com.bytedance.ttgame.module.mediaupload.api.UploadImgCallback;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaUploadModule implements BaseModule {
    /**
     * Tunnel name this module is bound to; the upload methods register and send their events on
     * it, and getBridgeTunnel hands the same value back to the bridge.
     */
    private String mTunnel;
    /**
     * Queried for the current activity on each call instead of caching one, so each request runs
     * against whatever activity the provider returns at that moment.
     */
    private IApplicationProvider mGameApplication;
    /**
     * Event names shared by both upload methods: progress events carry progress and taskId, and
     * completion events carry either the success fields or the error code and message.
     */
    private static final String UPLOAD_IMAGE_PROGRESS_RESULT = "imageUploadProgress";
    private static final String UPLOAD_IMAGE_COMPLETION_RESULT = "imageUploadCompletion";

    private static final String TAG = "MediaUploadModule";

    public MediaUploadModule(String tunnel, IApplicationProvider provider) {
        mTunnel = tunnel;
        mGameApplication = provider;
    }

    /**
     * Lets the player pick a local image; source_type falls back to 0 and need_crop to false when
     * absent, since optInt and optBoolean return those for missing keys. The reply goes back
     * through helper from whichever callback the service invokes.
     */
    @GBridgeMethod(callName = "accessLocalImage")
    public void accessLocalImage(@GBridgeParam(value = "params") JSONObject params,
                                 @GBridgeParam GBridgeContext helper) {
        SdkLog.v(TAG, "accessLocalImage");
        // The service is fetched from ServiceManager on every call rather than held in a field,
        // the same as in every other bridge method here.
        IMediaUploadService uploadService = ServiceManager.get().getService(IMediaUploadService.class);
        JSONObject extra = params.optJSONObject("extra_params");

        // The anonymous TypeToken subclass keeps the generic Map<String, String> type that Gson
        // needs to build a typed map from extra_params; without extra_params an empty map is
        // passed instead of null.
        Type stringStringMap = new TypeToken<Map<String, String>>(){}.getType();
        Map<String, String> extraParams = extra == null ? new HashMap<>() : GSON.fromJson(extra.toString(), stringStringMap);
        uploadService.accessLocalImage(mGameApplication.getCurrentActivity(), params.optInt("source_type"),
                params.optBoolean("need_crop"), extraParams, new AccessImgCallback() {
                    @Override
                    public void onAccessSuccess(AccessImageResult result) {
                        SdkLog.d(TAG, "onAccessSuccess: " + result.toString());
                        // Success reply: code and message come from the result itself, followed by
                        // the image's path, uri, width, height, mime, format and file size.
                        JSONObject resultJson = new JSONObject();
                        BaseModule.add(resultJson, "code", result.getCode());
                        BaseModule.add(resultJson, "message", result.getMessage());

                        BaseModule.add(resultJson, "imagePath", result.getImagePath());
                        BaseModule.add(resultJson, "imageUri", result.getImageUri());
                        BaseModule.add(resultJson, "imageWidth", result.getImageWidth());
                        BaseModule.add(resultJson, "imageHeight", result.getImageHeight());
                        BaseModule.add(resultJson, "mime", result.getMime());
                        BaseModule.add(resultJson, "format", result.getFormat());
                        BaseModule.add(resultJson, "fileSize", result.getFileSize());

                        helper.callBackResult(resultJson);
                    }

                    @Override
                    public void onAccessFailed(GSDKError error) {
                        SdkLog.d(TAG, "onAccessFailed: " + error.toString());
                        // The failure reply carries only code and message, so the game tells the
                        // two outcomes apart by code rather than by which fields are present.
                        JSONObject resultJson = new JSONObject();
                        BaseModule.add(resultJson, "code", error.getCode());
                        BaseModule.add(resultJson, "message", error.getMessage());
                        helper.callBackResult(resultJson);
                    }
                });

    }

    /**
     * Starts an upload without a GBridgeContext, so nothing is answered directly; results arrive
     * later as events on mTunnel.
     */
    @GBridgeMethod(callName = "uploadGameImage")
    public void uploadGameImage(@GBridgeParam(value = "params") JSONObject params) {
        SdkLog.v(TAG, "uploadImage");
        // Both events are registered before the service is called, so the names are already
        // registered on the tunnel by the time a callback sends a progress or completion event.
        GBridgeManager.registerEvent(mTunnel, UPLOAD_IMAGE_PROGRESS_RESULT);
        GBridgeManager.registerEvent(mTunnel, UPLOAD_IMAGE_COMPLETION_RESULT);

        IMediaUploadService uploadService = ServiceManager.get().getService(IMediaUploadService.class);
        // Builds the flat string map the service expects. optString yields an empty string for
        // missing keys, so file_path, image_token and extra are always put. task_id travels under
        // the key extra and comes back as the extras argument of each callback.
        Map<String, String> uploadParams = new HashMap<>();
        uploadParams.put("file_path", params.optString("file_path"));
        uploadParams.put("image_token", params.optString("image_token"));
        uploadParams.put("extra", params.optString("task_id"));

        // Only these four keys are copied out of extra_params, and only when that object exists.
        // Any other keys in it are dropped, unlike oneKeyUploadGameImage, which forwards every
        // entry.
        JSONObject extraParams = params.optJSONObject("extra_params");
        if (extraParams != null) {
            uploadParams.put("need_review", extraParams.optString("need_review"));
            uploadParams.put("server_id", extraParams.optString("server_id"));
            uploadParams.put("role_id", extraParams.optString("role_id"));
            uploadParams.put("security_policy", extraParams.optString("security_policy"));
        }

        // The activity is read once when the upload starts; the callbacks below use only mTunnel
        // and the task id they are given.
        uploadService.uploadGameImage(mGameApplication.getCurrentActivity(), uploadParams, new UploadImgCallback() {
            @Override
            public void onUploadSuccess(UploadImageResult result, String extras) {
                // The try block is needed because new JSONObject(String) declares JSONException;
                // if building the reply fails, the stack trace is printed and no completion event
                // is sent.
                try {
                    SdkLog.d(TAG, "onUploadSuccess: " + result.toString());
                    JSONObject resultJson = new JSONObject();
                    BaseModule.add(resultJson, "code", result.getCode());
                    BaseModule.add(resultJson, "message", result.getMessage());
                    BaseModule.add(resultJson, "reviewResult", result.getReviewResult());
                    if (result.getImageInfo() != null) {
                        // imageInfo is serialised with Gson and parsed back, so it nests in the
                        // reply as a JSON object rather than as a string; the key is left out when
                        // the info is null.
                        BaseModule.add(resultJson, "imageInfo", new JSONObject(GSON.toJson(result.getImageInfo())));
                    }
                    BaseModule.add(resultJson, "imagePath", result.getImagePath());
                    BaseModule.add(resultJson, "imageUrl", result.getImageUrl());
                    BaseModule.add(resultJson, "storeUri", result.getStoreUri());
                    // taskId echoes the task_id that was handed in as extra, letting the game tie
                    // this completion to its request.
                    BaseModule.add(resultJson, "taskId", extras);
                    GBridgeManager.sendEvent(mTunnel, UPLOAD_IMAGE_COMPLETION_RESULT, resultJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploading(long l, String extras) {
                SdkLog.d(TAG, "onUploading: " + l);
                JSONObject resultJson = new JSONObject();
                // The raw value is divided by 100, so l = 45 gives progress 0.45 and l = 100 gives
                // 1.0.
                double progress = l / 100.0;
                BaseModule.add(resultJson, "progress", progress);
                BaseModule.add(resultJson, "taskId", extras);
                GBridgeManager.sendEvent(mTunnel, UPLOAD_IMAGE_PROGRESS_RESULT, resultJson);
            }

            @Override
            public void onUploadFailed(GSDKError error, String extras) {
                SdkLog.d(TAG, "onUploadFailed: " + error.toString());
                JSONObject resultJson = new JSONObject();
                BaseModule.add(resultJson, "code", error.getCode());
                BaseModule.add(resultJson, "message", error.getMessage());
                BaseModule.add(resultJson, "taskId", extras);
                GBridgeManager.sendEvent(mTunnel, UPLOAD_IMAGE_COMPLETION_RESULT, resultJson);
            }
        });
    }

    /**
     * Same event flow as uploadGameImage, except that the service first has the player pick the
     * image, using source_type and need_crop the way accessLocalImage does.
     */
    @GBridgeMethod(callName = "oneKeyUploadGameImage")
    public void oneKeyUploadGameImage(@GBridgeParam(value = "params") JSONObject params) {
        SdkLog.v(TAG, "oneKeyUploadImage");
        GBridgeManager.registerEvent(mTunnel, UPLOAD_IMAGE_PROGRESS_RESULT);
        GBridgeManager.registerEvent(mTunnel, UPLOAD_IMAGE_COMPLETION_RESULT);

        IMediaUploadService uploadService = ServiceManager.get().getService(IMediaUploadService.class);

        JSONObject extra = params.optJSONObject("extra_params");
        Type stringStringMap = new TypeToken<Map<String, String>>(){}.getType();
        // Unlike uploadGameImage, every extra_params entry is forwarded. image_token and extra are
        // written afterwards, so they replace any keys of the same names sent inside extra_params.
        Map<String, String> extraParams = extra == null ? new HashMap<>() : GSON.fromJson(extra.toString(), stringStringMap);
        extraParams.put("image_token", params.optString("image_token"));
        extraParams.put("extra", params.optString("task_id"));

        uploadService.oneKeyUploadGameImage(mGameApplication.getCurrentActivity(), params.optInt("source_type"),
                params.optBoolean("need_crop"), extraParams, new UploadImgCallback() {
                    @Override
                    public void onUploadSuccess(UploadImageResult result, String taskId) {
                        try {
                            SdkLog.d(TAG, "onOneKeyUploadSuccess: " + result.toString());
                            JSONObject resultJson = new JSONObject();
                            BaseModule.add(resultJson, "code", result.getCode());
                            BaseModule.add(resultJson, "message", result.getMessage());
                            BaseModule.add(resultJson, "reviewResult", result.getReviewResult());
                            if (result.getImageInfo() != null) {
                                BaseModule.add(resultJson, "imageInfo", new JSONObject(GSON.toJson(result.getImageInfo())));
                            }
                            BaseModule.add(resultJson, "imagePath", result.getImagePath());
                            BaseModule.add(resultJson, "imageUrl", result.getImageUrl());
                            BaseModule.add(resultJson, "storeUri", result.getStoreUri());
                            BaseModule.add(resultJson, "taskId", taskId);
                            GBridgeManager.sendEvent(mTunnel, UPLOAD_IMAGE_COMPLETION_RESULT, resultJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUploading(long l, String taskId) {
                        SdkLog.d(TAG, "onUploading: " + l);
                        JSONObject resultJson = new JSONObject();
                        double progress = l / 100.0;
                        BaseModule.add(resultJson, "progress", progress);
                        BaseModule.add(resultJson, "taskId", taskId);
                        GBridgeManager.sendEvent(mTunnel, UPLOAD_IMAGE_PROGRESS_RESULT, resultJson);
                    }

                    @Override
                    public void onUploadFailed(GSDKError error, String taskId) {
                        SdkLog.d(TAG, "onUploadFailed: " + error.toString());
                        JSONObject resultJson = new JSONObject();
                        BaseModule.add(resultJson, "code", error.getCode());
                        BaseModule.add(resultJson, "message", error.getMessage());
                        BaseModule.add(resultJson, "taskId", taskId);
                        GBridgeManager.sendEvent(mTunnel, UPLOAD_IMAGE_COMPLETION_RESULT, resultJson);
                    }
                });

    }

    /**
     * Asks the service to review an image identified by image_token under the given
     * security_policy. task_id is not sent to the service; the callbacks capture it and echo it in
     * both the success and the failure replies.
     */
    @GBridgeMethod(callName = "fastRequestReview")
    public void fastRequestReview(@GBridgeParam(value = "image_token") String imageToken,
                                  @GBridgeParam(value = "security_policy") String securityPolicy,
                                  @GBridgeParam(value = "task_id") String taskId,
                                  @GBridgeParam GBridgeContext helper) {
        SdkLog.v(TAG, "fastRequestReview");
        IMediaUploadService uploadService = ServiceManager.get().getService(IMediaUploadService.class);
        Map<String, String> params = new HashMap<>();
        params.put("image_token", imageToken);
        params.put("security_policy", securityPolicy);
        uploadService.fastRequestReview(mGameApplication.getCurrentActivity(), params, new ReviewImgCallback() {
            @Override
            public void onReviewSuccess(ReviewImageResult result) {
                SdkLog.d(TAG, "onReviewSuccess: " + result.toString());
                JSONObject resultJson = new JSONObject();
                // The review result carries no code here, so success is reported with the fixed
                // CODE_SUCCESS and MSG_SUCCESS alongside reviewResult.
                BaseModule.add(resultJson, "code", CODE_SUCCESS);
                BaseModule.add(resultJson, "message", MSG_SUCCESS);
                BaseModule.add(resultJson, "reviewResult", result.getReviewResult());
                BaseModule.add(resultJson, "taskId", taskId);
                helper.callBackResult(resultJson);
            }

            @Override
            public void onReviewFailed(GSDKError error) {
                SdkLog.d(TAG, "onReviewFailed: " + error.toString());
                JSONObject resultJson = new JSONObject();
                BaseModule.add(resultJson, "code", error.getCode());
                BaseModule.add(resultJson, "message", error.getMessage());
                BaseModule.add(resultJson, "taskId", taskId);
                helper.callBackResult(resultJson);
            }
        });
    }

    /**
     * Fetches one image by uuid. A null uuid is replaced with an empty string before the call,
     * while taskId is passed through unchanged, null included.
     */
    @GBridgeMethod(callName = "fetchGameImage")
    public void fetchGameImage(@GBridgeParam(value = "image_uuid") String imageUuid,
                               @GBridgeParam(value = "task_id") String taskId,
                               @GBridgeParam GBridgeContext helper) {
        SdkLog.v(TAG, "fetchGameImage");
        IMediaUploadService uploadService = ServiceManager.get().getService(IMediaUploadService.class);
        uploadService.fetchGameImage(mGameApplication.getCurrentActivity(), imageUuid == null ? "" : imageUuid,
                taskId, new DownloadImgCallback() {
                    @Override
                    public void onDownloadSuccess(DownLoadImageResult result, String taskId) {
                        SdkLog.d(TAG, "onDownloadSuccess: " + result.toString());
                        JSONObject resultJson = new JSONObject();
                        BaseModule.add(resultJson, "code", CODE_SUCCESS);
                        BaseModule.add(resultJson, "message", MSG_SUCCESS);
                        BaseModule.add(resultJson, "url", result.getUrl());
                        BaseModule.add(resultJson, "taskId", taskId);
                        helper.callBackResult(resultJson);
                    }

                    @Override
                    public void onDownloadFailed(GSDKError error, String taskId) {
                        SdkLog.d(TAG, "onDownloadFailed: " + error.toString());
                        JSONObject resultJson = new JSONObject();
                        BaseModule.add(resultJson, "code", error.getCode());
                        BaseModule.add(resultJson, "message", error.getMessage());
                        BaseModule.add(resultJson, "taskId", taskId);
                        helper.callBackResult(resultJson);
                    }
                });
    }

    /**
     * Batch form of fetchGameImage: the JSONArray is copied element by element into a String[]
     * through optString, so an empty array becomes an empty String[].
     */
    @GBridgeMethod(callName = "fetchGameImages")
    public void fetchGameImages(@GBridgeParam(value = "image_uuids") JSONArray imageUuids,
                @GBridgeParam(value = "task_id") String taskId,
                @GBridgeParam GBridgeContext helper) {
        SdkLog.v(TAG, "fetchGameImages");
        IMediaUploadService uploadService = ServiceManager.get().getService(IMediaUploadService.class);
        int uuidsLen = imageUuids.length();
        String[] uuids = new String[uuidsLen];
        for (int i = 0; i < uuidsLen; ++i) {
            uuids[i] = imageUuids.optString(i);
        }
        uploadService.fetchGameImages(mGameApplication.getCurrentActivity(), uuids, taskId, new DownloadImagesCallback() {
            @Override
            public void onDownloadSuccess(Map<String, String> mapping, String taskId) {
                SdkLog.d(TAG, "onDownloadSuccess");
                JSONObject resultJson = new JSONObject();
                BaseModule.add(resultJson, "code", CODE_SUCCESS);
                BaseModule.add(resultJson, "message", MSG_SUCCESS);
                // A null mapping becomes an empty object, so mapping is always present in the
                // success reply; otherwise the map's entries are copied into a JSONObject.
                BaseModule.add(resultJson, "mapping", mapping != null ? new JSONObject(mapping) : new JSONObject());
                BaseModule.add(resultJson, "taskId", taskId);
                helper.callBackResult(resultJson);
            }

            @Override
            public void onDownloadFailed(GSDKError error, String taskId) {
                SdkLog.d(TAG, "onDownloadFailed: " + error.toString());
                JSONObject resultJson = new JSONObject();
                BaseModule.add(resultJson, "code", error.getCode());
                BaseModule.add(resultJson, "message", error.getMessage());
                BaseModule.add(resultJson, "taskId", taskId);
                helper.callBackResult(resultJson);
            }
        });
    }

    /**
     * Fetches one image at a requested size through fetchGameCompressImage. Every input comes from
     * the data object: a missing uuid or task_id becomes an empty string, and a missing width or
     * height becomes 0.
     */
    @GBridgeMethod(callName = "fetchGameRescaleImage")
    public void fetchGameRescaleImage(@GBridgeParam(value = "data") JSONObject data,
                                      @GBridgeParam GBridgeContext helper) {
        SdkLog.v(TAG, "fetchGameRescaleImage");
        IMediaUploadService uploadService = ServiceManager.get().getService(IMediaUploadService.class);

        String uuid = data.optString("image_uuid");
        String taskId = data.optString("task_id");
        int width = data.optInt("image_width");
        int height = data.optInt("image_height");
        uploadService.fetchGameCompressImage(mGameApplication.getCurrentActivity(), uuid,
                taskId, width, height, new DownloadImgCallback() {
                    @Override
                    public void onDownloadSuccess(DownLoadImageResult result, String callbackTaskId) {
                        SdkLog.d(TAG, "onDownloadSuccess: " + result.toString());
                        JSONObject resultJson = new JSONObject();
                        BaseModule.add(resultJson, "code", CODE_SUCCESS);
                        BaseModule.add(resultJson, "message", MSG_SUCCESS);
                        BaseModule.add(resultJson, "url", result.getUrl());
                        // Both replies echo the taskId read from data and ignore callbackTaskId,
                        // unlike fetchGameImage, which reports the service's value.
                        BaseModule.add(resultJson, "taskId", taskId);
                        helper.callBackResult(resultJson);
                    }

                    @Override
                    public void onDownloadFailed(GSDKError error, String callbackTaskId) {
                        SdkLog.d(TAG, "onDownloadFailed: " + error.toString());
                        JSONObject resultJson = new JSONObject();
                        BaseModule.add(resultJson, "code", error.getCode());
                        BaseModule.add(resultJson, "message", error.getMessage());
                        BaseModule.add(resultJson, "taskId", taskId);
                        helper.callBackResult(resultJson);
                    }
                });
    }

    /**
     * Batch form of fetchGameRescaleImage; a single width and height are passed once for the whole
     * batch of uuids.
     */
    @GBridgeMethod(callName = "fetchGameRescaleImages")
    public void fetchGameRescaleImages(@GBridgeParam(value = "data") JSONObject data,
                                       @GBridgeParam GBridgeContext helper) {
        SdkLog.v(TAG, "fetchGameRescaleImages");
        IMediaUploadService uploadService = ServiceManager.get().getService(IMediaUploadService.class);

        JSONArray uuids = data.optJSONArray("image_uuids");
        // Stays null when image_uuids is missing or is not an array, and in that case null rather
        // than an empty array is handed to the service.
        String[] imageUuids = null;
        if (uuids != null) {
            int uuidsLen = uuids.length();
            imageUuids = new String[uuidsLen];
            for (int i = 0; i < uuidsLen; ++i) {
                imageUuids[i] = uuids.optString(i);
            }
        }
        // As in the single-image form, this taskId, not the callback's callbackTaskId, is what
        // both replies echo.
        String taskId = data.optString("task_id");
        int width = data.optInt("image_width");
        int height = data.optInt("image_height");

        uploadService.fetchGameCompressImages(mGameApplication.getCurrentActivity(), imageUuids,
                taskId, width, height, new DownloadImagesCallback() {
                    @Override
                    public void onDownloadSuccess(Map<String, String> mapping, String callbackTaskId) {
                        SdkLog.d(TAG, "onDownloadSuccess");
                        JSONObject resultJson = new JSONObject();
                        BaseModule.add(resultJson, "code", CODE_SUCCESS);
                        BaseModule.add(resultJson, "message", MSG_SUCCESS);
                        BaseModule.add(resultJson, "mapping", mapping != null ? new JSONObject(mapping) : new JSONObject());
                        BaseModule.add(resultJson, "taskId", taskId);
                        helper.callBackResult(resultJson);
                    }

                    @Override
                    public void onDownloadFailed(GSDKError error, String callbackTaskId) {
                        SdkLog.d(TAG, "onDownloadFailed: " + error.toString());
                        JSONObject resultJson = new JSONObject();
                        BaseModule.add(resultJson, "code", error.getCode());
                        BaseModule.add(resultJson, "message", error.getMessage());
                        BaseModule.add(resultJson, "taskId", taskId);
                        helper.callBackResult(resultJson);
                    }
                });
    }

    /**
     * Success code and message for review and fetch replies, whose service results supply no code
     * of their own.
     */
    private final static String MSG_SUCCESS = "success";
    private final static int CODE_SUCCESS = 0;

    /**
     * Returns the tunnel fixed at construction, the same one the upload events are registered and
     * sent on.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
