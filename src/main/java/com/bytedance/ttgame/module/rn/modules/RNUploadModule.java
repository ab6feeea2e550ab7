/*
 * Receives "upload" bridge calls, checks the parameter map field by field, and hands the request
 * to the UploadManager singleton as either a multi-file image upload or a single-file video
 * upload. Each failed check answers the caller through onFailed with code "-1" and stops before
 * any upload begins. If starting the upload does not throw, onSuccess is called at once, so the
 * caller learns only that the upload began. Progress and outcome arrive later as events posted
 * through sendMessage from the uploader listeners. Every event carries the caller's taskId as
 * "task_id" so the receiver can match events to its request, and the listeners close the shared
 * uploader when a final notification arrives.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;
import com.ss.bduploader.BDImageXInfo;
import com.ss.bduploader.BDImageXUploaderListener;
import com.ss.bduploader.BDVideoInfo;
import com.ss.bduploader.BDVideoUploaderListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge module whose name, returned by getName, is the same string as its log tag.
 */
public class RNUploadModule extends ICommonBridgeInterface {
    private static final String TAG = "RNUploadModule";
    /**
     * Event names posted through sendMessage. The video set covers progress, success, failure and
     * cancel, while the image set has both whole-batch events and per-file success and failure
     * events.
     */
    private static final String EVENT_VIDEO_UPLOAD_PROGRESS = "event_gumiho_video_upload_progress";
    private static final String EVENT_VIDEO_UPLOAD_SUCCESS = "event_gumiho_video_upload_success";
    private static final String EVENT_VIDEO_UPLOAD_FAIL = "event_gumiho_video_upload_fail";
    private static final String EVENT_VIDEO_UPLOAD_CANCEL = "event_gumiho_video_upload_cancel";
    private static final String EVENT_IMAGE_UPLOAD_SUCCESS = "event_gumiho_image_upload_success";
    private static final String EVENT_IMAGE_UPLOAD_PROGRESS = "event_gumiho_image_upload_progress";
    private static final String EVENT_IMAGE_UPLOAD_FAIL = "event_gumiho_image_upload_fail";
    private static final String EVENT_IMAGE_UPLOAD_SUCCESS_SINGLE = "event_gumiho_image_upload_success_single";
    private static final String EVENT_IMAGE_UPLOAD_FAIL_SINGLE = "event_gumiho_image_upload_fail_single";

    /**
     * Always returns false, because this module starts no activity and so has no result to
     * consume.
     */
    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        return false;
    }

    @Override
    public void onBridgeCalled(String cmd, HashMap params, IResultCallback iResultCallback) {
        Log.d(TAG, "onBridgeCalled method = " + cmd);
        if ("upload".equals(cmd)) {
            // A null map is rejected at once, before any key lookup could dereference it.
            if (params == null) {
                HashMap<String, Object> errorResp = new HashMap<>();
                errorResp.put("code", "-1");
                errorResp.put("message", "map is null");
                iResultCallback.onFailed(errorResp);
                return;
            }

            // A missing key and an empty value both end up as "" here, so TextUtils.isEmpty
            // rejects either with the same message. A value that is not a String makes the cast
            // throw, and nothing in this method catches that.
            String domain = params.containsKey("domain")? (String) params.get("domain"): "";
            if (TextUtils.isEmpty(domain)) {
                HashMap<String, Object> errorResp = new HashMap<>();
                errorResp.put("code", "-1");
                errorResp.put("message", "domain is empty");
                iResultCallback.onFailed(errorResp);
                return;
            }

            // uploadRes must be a non-empty list of maps, and each entry supplies one file path
            // under "path".
            List<Map<String, Object>> uploadRes = params.containsKey("uploadRes")? (List<Map<String, Object>>) params.get("uploadRes"): null;
            if (uploadRes == null || uploadRes.size() == 0) {
                HashMap<String, Object> errorResp = new HashMap<>();
                errorResp.put("code", "-1");
                errorResp.put("message", "uploadRes is empty");
                iResultCallback.onFailed(errorResp);
                return;
            }
            // fileList has the same length and order as uploadRes. An entry that is null or lacks
            // "path" leaves its slot null instead of shifting later paths, so each path stays at
            // the index of its uploadRes entry.
            String[] fileList = new String[uploadRes.size()];
            for (int i = 0; i < uploadRes.size(); i++) {
                Map<String, Object> item = uploadRes.get(i);
                if (item != null && item.containsKey("path")) {
                    fileList[i] = (String) item.get("path");
                }
            }

            String topAccessKey = params.containsKey("topAccessKey")? (String) params.get("topAccessKey"): "";
            if (TextUtils.isEmpty(topAccessKey)) {
                HashMap<String, Object> errorResp = new HashMap<>();
                errorResp.put("code", "-1");
                errorResp.put("message", "topAccessKey is empty");
                iResultCallback.onFailed(errorResp);
                return;
            }

            String topSecretKey = params.containsKey("topSecretKey")? (String) params.get("topSecretKey"): "";
            if (TextUtils.isEmpty(topSecretKey)) {
                HashMap<String, Object> errorResp = new HashMap<>();
                errorResp.put("code", "-1");
                errorResp.put("message", "topSecretKey is empty");
                iResultCallback.onFailed(errorResp);
                return;
            }

            String topSessionToken = params.containsKey("topSessionToken")? (String) params.get("topSessionToken"): "";
            if (TextUtils.isEmpty(topSessionToken)) {
                HashMap<String, Object> errorResp = new HashMap<>();
                errorResp.put("code", "-1");
                errorResp.put("message", "topSessionToken is empty");
                iResultCallback.onFailed(errorResp);
                return;
            }

            // spaceName is not validated, so an absent key passes "" on to the uploader, as the
            // service ID for images or the space name for video.
            String spaceName = params.containsKey("spaceName")? (String) params.get("spaceName"): "";

            String uploadType = params.containsKey("uploadType")? (String) params.get("uploadType"): "";
            // taskId is optional as well. When it is absent, every event for this upload carries
            // "" as task_id.
            String taskId = params.containsKey("taskId")? (String) params.get("taskId"): "";

            // uploadType is checked only now, after the file list has been built, and any value
            // other than "image" or "video" is rejected.
            if (TextUtils.isEmpty(uploadType)) {
                HashMap<String, Object> errorResp = new HashMap<>();
                errorResp.put("code", "-1");
                errorResp.put("message", "uploadType is empty");
                iResultCallback.onFailed(errorResp);
            } else if ("image".equals(uploadType)) {
                // The try covers only configuring and starting the uploader. An exception there
                // becomes an onFailed that includes the exception message, while anything that
                // goes wrong after start reaches the caller only as an event.
                try {
                    uploadImage(domain, fileList, topAccessKey, topSecretKey, topSessionToken, spaceName, taskId);
                    HashMap<String, Object> resp = new HashMap<>();
                    resp.put("coded", "0");
                    resp.put("message", "success");
                    iResultCallback.onSuccess(resp);
                } catch (Exception e) {
                    HashMap<String, Object> errorResp = new HashMap<>();
                    errorResp.put("code", "-1");
                    errorResp.put("message", "upload image error " + e.getMessage());
                    iResultCallback.onFailed(errorResp);
                }
            } else if ("video".equals(uploadType)) {
                try {
                    // A video upload takes only the first path, and later uploadRes entries are
                    // ignored. If the first entry had no "path", a null path is passed on.
                    uploadVideo(domain, fileList[0], topAccessKey, topSecretKey, topSessionToken, spaceName, taskId);
                    HashMap<String, Object> resp = new HashMap<>();
                    resp.put("coded", "0");
                    resp.put("message", "success");
                    iResultCallback.onSuccess(resp);
                } catch (Exception e) {
                    HashMap<String, Object> errorResp = new HashMap<>();
                    errorResp.put("code", "-1");
                    errorResp.put("message", "upload video error " + e.getMessage());
                    iResultCallback.onFailed(errorResp);
                }
            } else {
                HashMap<String, Object> errorResp = new HashMap<>();
                errorResp.put("code", "-1");
                errorResp.put("message", "upload type should be video|image");
                iResultCallback.onFailed(errorResp);
            }
        } else {
            HashMap<String, Object> errorResp = new HashMap<>();
            errorResp.put("code", "-1");
            errorResp.put("message", "method should be upload");
            iResultCallback.onFailed(errorResp);
        }
    }

    /**
     * Starts one batch upload of every path in fileList and turns the uploader's notify codes into
     * events: 1 is progress for one file, 6 is one file done, 7 is one file failed, 0 is all done
     * and 2 is all failed. Other codes are ignored. Only codes 0 and 2 close the image uploader,
     * because they end the whole batch, while the per-file codes leave it running for the
     * remaining files.
     */
    private void uploadImage(String domain, String[] fileList, String topAccessKey, String topSecretKey, String topSessionToken, String spaceName, final String task_id) {
        UploadManager.getInstance().uploadImage(
                domain,
                fileList,
                topAccessKey,
                topSecretKey,
                topSessionToken,
                spaceName,
                new BDImageXUploaderListener() {

                    // Uploader log output is discarded.
                    @Override
                    public void onLog(int logLevel, int statusCode, String logInfo) {
                    }

                    // Gives the same answer, 1, to every network-state check, whatever the status
                    // or error code.
                    @Override
                    public int imageXUploadCheckNetState(int statusCode, int errorCode) {
                        return 1;
                    }

                    @Override
                    public void onNotify(int notifyType, long value, BDImageXInfo imageXInfo) {
                        switch (notifyType) {
                            case 2: {
                                // 全部图片上传失败
                                Log.d(TAG, "upload image fail");
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("task_id", task_id);
                                // The failure event carries only task_id, with no per-file detail,
                                // and the uploader is closed right after it is sent.
                                sendMessage(EVENT_IMAGE_UPLOAD_FAIL, params);
                                UploadManager.getInstance().closeImageUploader();
                                break;
                            }
                            case 1: {
                                // 进度
                                Log.d(TAG, "upload image progress " + value);
                                HashMap<String, Object> params = new HashMap<>();
                                // imageXInfo is read here without a null check, so this relies on
                                // the uploader always supplying it with progress notifications.
                                // value is narrowed to int for the payload.
                                params.put("file_index", imageXInfo.mFileIndex);
                                params.put("progress", (int) value);
                                params.put("task_id", task_id);
                                sendMessage(EVENT_IMAGE_UPLOAD_PROGRESS, params);
                                break;
                            }
                            case 0: {
                                // 所有图片上传成功
                                Log.d(TAG, "upload image complete");
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("task_id", task_id);
                                sendMessage(EVENT_IMAGE_UPLOAD_SUCCESS, params);
                                UploadManager.getInstance().closeImageUploader();
                                break;
                            }
                            case 7: {
                                // 单张图片上传失败
                                Log.d(TAG, "upload single image fail");
                                HashMap<String, Object> params = new HashMap<>();
                                // file_index tells the receiver which file in the batch failed,
                                // and the rest of the batch keeps going.
                                params.put("file_index", imageXInfo.mFileIndex);
                                params.put("task_id", task_id);
                                sendMessage(EVENT_IMAGE_UPLOAD_FAIL_SINGLE, params);
                                break;
                            }
                            case 6: {
                                // Logs every per-file result field before forwarding them.
                                Log.d(TAG, "upload single image complete mEncryptionMeta: " + imageXInfo.mEncryptionMeta +
                                        ", mMetaInfo: " +  imageXInfo.mMetaInfo +
                                        ", mImageTosKey: " +  imageXInfo.mImageTosKey +
                                        ", mFileIndex: " +  imageXInfo.mFileIndex +
                                        ", mProgress: " +  imageXInfo.mProgress);

                                HashMap<String, Object> params = new HashMap<>();
                                params.put("task_id", task_id);
                                // The stored key is forwarded as "uri" together with the
                                // uploader's meta fields. "error_msg" is always sent as an empty
                                // string.
                                params.put("uri", imageXInfo.mImageTosKey);
                                params.put("file_index", imageXInfo.mFileIndex);
                                params.put("progress", imageXInfo.mProgress);
                                params.put("error_code", imageXInfo.mErrorCode);
                                params.put("error_msg", "");
                                params.put("meta_info", imageXInfo.mMetaInfo);
                                params.put("encryption_meta", imageXInfo.mEncryptionMeta);
                                sendMessage(EVENT_IMAGE_UPLOAD_SUCCESS_SINGLE, params);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                }
        );
    }

    /**
     * Starts a single-file video upload and turns notify codes into events: 1 is progress, 0 is
     * complete, 2 is failure and 3 is cancel. Other codes are ignored. Codes 0, 2 and 3 close the
     * video uploader because each one ends the upload.
     */
    private void uploadVideo(String domain, String path, String topAccessKey, String topSecretKey, String topSessionToken, String spaceName, final String task_id) {
        UploadManager.getInstance().uploadVideo(
                domain, path, topAccessKey, topSecretKey, topSessionToken, spaceName, new BDVideoUploaderListener() {
                    @Override
                    public String getStringFromExtern(int i) {
                        return null;
                    }

                    @Override
                    public void onLog(int logLevel, int statusCode, String logInfo) {
                    }

                    @Override
                    public int videoUploadCheckNetState(int errorCode, int tryCount) {
                        // Logs the error code and retry count, then gives the same answer, 1,
                        // whatever they are.
                        Log.d(TAG, "videoUploadCheckNetState, errorCode: " +  errorCode + ", tryCount: " + tryCount);
                        return 1;
                    }

                    @Override
                    public void onUploadVideoStage(int statusCode, long num) {
                        // Stage changes are only logged and send no event.
                        Log.d(TAG, "onUploadVideoStage " + statusCode + ", " + num);
                    }

                    @Override
                    public void onNotify(int notifyType, long value, BDVideoInfo videoInfo) {
                        switch (notifyType) {
                            case 3: {
                                // 上传取消
                                Log.d(TAG, "upload video cancel");
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("task_id", task_id);
                                sendMessage(EVENT_VIDEO_UPLOAD_CANCEL, params);
                                UploadManager.getInstance().closeVideoUploader();
                                break;
                            }
                            case 2: {
                                // 上传失败
                                Log.d(TAG, "upload video fail");
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("task_id", task_id);
                                sendMessage(EVENT_VIDEO_UPLOAD_FAIL, params);
                                UploadManager.getInstance().closeVideoUploader();
                                break;
                            }
                            case 1: {
                                // 进度
                                Log.d(TAG, "upload video progress: " + value);
                                HashMap<String, Object> params = new HashMap<>();
                                // value is narrowed to int for the payload, and no file index is
                                // sent because a video upload has only one file.
                                params.put("progress", (int) value);
                                params.put("task_id", task_id);
                                sendMessage(EVENT_VIDEO_UPLOAD_PROGRESS, params);
                                break;
                            }
                            case 0: {
                                Log.d(TAG, "upload video complete");
                                HashMap<String, Object> params = new HashMap<>();
                                // Completion forwards the uploader's result fields, with progress
                                // and error code narrowed to int. Case 0 has no break, so it falls
                                // into default, which only breaks, and nothing more runs.
                                params.put("video_id", videoInfo.mVideoId);
                                params.put("cover_uri", videoInfo.mCoverUri);
                                params.put("encryption_meta", videoInfo.mEncryptionMeta);
                                params.put("progress", (int) videoInfo.mProgress);
                                params.put("error_msg", videoInfo.mErrorMsg);
                                params.put("tos_key", videoInfo.mTosKey);
                                params.put("video_media_info", videoInfo.mVideoMediaInfo);
                                params.put("error_code", (int) videoInfo.mErrorCode);
                                params.put("task_id", task_id);
                                sendMessage(EVENT_VIDEO_UPLOAD_SUCCESS, params);
                                UploadManager.getInstance().closeVideoUploader();
                            }
                            default: {
                                break;
                            }
                        }
                    }
        });
    }

    @Override
    public String getName() {
        // The module name is the same string as the log tag.
        return TAG;
    }
}
