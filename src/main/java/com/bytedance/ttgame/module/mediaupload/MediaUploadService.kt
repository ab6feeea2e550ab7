package com.bytedance.ttgame.module.mediaupload

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import androidx.core.content.ContextCompat
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.gameprotect.api.ISecureService
import com.bytedance.ttgame.module.mediaupload.api.AccessImageResult
import com.bytedance.ttgame.module.mediaupload.api.AccessImgCallback
import com.bytedance.ttgame.module.mediaupload.api.DownloadImagesCallback
import com.bytedance.ttgame.module.mediaupload.api.DownloadImgCallback
import com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService
import com.bytedance.ttgame.module.mediaupload.api.MediaUploadErrorCode
import com.bytedance.ttgame.module.mediaupload.api.Response
import com.bytedance.ttgame.module.mediaupload.api.ReviewImgCallback
import com.bytedance.ttgame.module.mediaupload.api.UploadImageResult
import com.bytedance.ttgame.module.mediaupload.api.UploadImgCallback
import gsdk.impl.mediaupload.DEFAULT.FetchUploadParamResult
import gsdk.impl.mediaupload.DEFAULT.ImageApi
import gsdk.impl.mediaupload.DEFAULT.ImageInfo
import gsdk.impl.mediaupload.DEFAULT.ImageInfoData
import gsdk.impl.mediaupload.DEFAULT.ImageInfoReq
import gsdk.impl.mediaupload.DEFAULT.ImageUrlRequest
import gsdk.impl.mediaupload.DEFAULT.MediaAccessFragment
import gsdk.impl.mediaupload.DEFAULT.NoAuditInfoData
import gsdk.impl.mediaupload.DEFAULT.StatusReporter
import gsdk.impl.mediaupload.DEFAULT.UploadLauncher
import gsdk.impl.mediaupload.DEFAULT.UploadListener
import gsdk.impl.mediaupload.DEFAULT.UploadReporter
import java.io.File

/**
 * Picks images (gallery 1, camera 2) through MediaAccessFragment, uploads them with the parameters
 * the image server hands out, asks it to review them and looks up their URLs.
 */
class MediaUploadService : IMediaUploadService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Null until onInit runs. sdkConfig() then falls back to the main service's config.
     */
    private var sdkConfig: SdkConfig? = null

    fun onInit(context: Context?, config: SdkConfig?) {
        sdkConfig = config
        // mIsBoe lives in the companion, so the latest onInit sets it for every instance.
        mIsBoe = config?.mIsBoe ?: false
        // When ISecureService is not registered, no check runs and mIsEmulator keeps false.
        ModuleManager.getService(ISecureService::class.java)?.isEmulatorBackUp(EmulatorCheckCallback())
    }

    /**
     * A new ImageApi is built on each call; nothing is kept here.
     */
    private fun api(): ImageApi = RetrofitProvider.createRetrofit().create(ImageApi::class.java)

    /**
     * Every error built here is also reported, with its message read from resources.
     */
    private fun error(context: Context, code: Int, msgId: Int): GSDKError {
        val msg = context.resources.getString(msgId)
        StatusReporter.reportError(code, msg)
        return GSDKError(code, msg)
    }

    override fun accessLocalImage(context: Activity, sourceType: Int, needCrop: Boolean, map: Map<String, String>, callback: AccessImgCallback) {
        // Only 1 (gallery) and 2 (camera) are accepted.
        if (sourceType != 1 && sourceType != 2) {
            callback.onAccessFailed(error(context, MediaUploadErrorCode.MEDIA_PARAMS_INVALID_ERROR, R.string.gsdk_mediaupload_params_error))
            return
        }
        // The camera is refused on an emulator before any permission prompt.
        if (sourceType == 2 && mIsEmulator) {
            callback.onAccessFailed(error(context, MediaUploadErrorCode.MEDIA_EMULATOR_ERROR, R.string.gsdk_mediaupload_emulator_error))
            return
        }
        // Wrapped so the same open can run at once or after the permission is granted.
        val open = Runnable { openMediaAccess(context, sourceType, needCrop, map, callback) }
        // The gallery never asks for a permission here. The camera asks only when it is not
        // already granted.
        if (sourceType == 2 && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCamera(context, open, callback)
        } else {
            open.run()
        }
    }

    /** Asks for the camera through ProxyPermissionActivity; -2 there means "don't ask again". */
    private fun requestCamera(context: Activity, onGranted: Runnable, callback: AccessImgCallback) {
        // The main-looper Handler makes onReceiveResult, and so the callback, run on the main
        // thread.
        val receiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                // A result without the camera key counts as denied.
                when (resultData.getInt(Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED)) {
                    PackageManager.PERMISSION_GRANTED -> onGranted.run()
                    -2 -> callback.onAccessFailed(error(context, MediaUploadErrorCode.PERMISSION_DENY_WITHOUT_PROMPT_ERROR, R.string.gsdk_mediaupload_permission_error))
                    else -> callback.onAccessFailed(error(context, MediaUploadErrorCode.MEDIA_PERMISSION_DENY_ERROR, R.string.gsdk_mediaupload_permission_error))
                }
            }
        }
        // REQUEST_CAMERA (601) is the request code that ProxyPermissionActivity asks with.
        context.startActivity(Intent(context, ProxyPermissionActivity::class.java)
                .putExtra("result_receiver", receiver)
                .putExtra("permissions", arrayOf(Manifest.permission.CAMERA))
                .putExtra("request_code", REQUEST_CAMERA))
    }

    private fun openMediaAccess(context: Activity, sourceType: Int, needCrop: Boolean, map: Map<String, String>, callback: AccessImgCallback) {
        val receiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                val path = resultData.getString("file_path")
                when {
                    // Checked first, so MEDIA_URI_EMPTY wins even when a path came back.
                    resultData.getBoolean("is_uri_empty") ->
                        callback.onAccessFailed(error(context, MediaUploadErrorCode.MEDIA_URI_EMPTY, R.string.gsdk_mediaupload_media_access_cancel))
                    path.isNullOrEmpty() ->
                        callback.onAccessFailed(error(context, MediaUploadErrorCode.MEDIA_ACCESS_CANCEL, R.string.gsdk_mediaupload_media_access_cancel))
                    else -> checkImage(context, path)?.let { callback.onAccessFailed(it) }
                            ?: callback.onAccessSuccess(UploadReporter.buildImageResult(context, path)!!)
                }
            }
        }
        val args = Bundle()
        args.putParcelable("result_receiver", receiver)
        args.putInt("source_type", sourceType)
        args.putBoolean("need_crop", needCrop)
        // Aspect values that are not integers are left out instead of failing.
        map["aspect_x"]?.toIntOrNull()?.let { args.putInt("aspect_x", it) }
        map["aspect_y"]?.toIntOrNull()?.let { args.putInt("aspect_y", it) }
        // Fragment transactions go on the UI thread, so this may be called off it.
        context.runOnUiThread {
            context.fragmentManager.beginTransaction().add(MediaAccessFragment.newInstance(args), "gsdk_media_access").commit()
        }
    }

    /** Null for a readable image, else the error: missing file or not an image. */
    private fun checkImage(context: Context, path: String): GSDKError? {
        val file = File(path)
        // isFile is false for a directory as well as for a missing path.
        if (!file.isFile) {
            return error(context, MediaUploadErrorCode.MEDIA_SOURCE_IMAGE_NOT_EXIST_ERROR, R.string.gsdk_mediaupload_image_not_exist)
        }
        val image = UploadReporter.buildImageResult(context, path)
        // A zero or negative size means the file could not be read as an image.
        if (image == null || image.imageWidth <= 0 || image.imageHeight <= 0) {
            return error(context, MediaUploadErrorCode.MEDIA_SOURCE_IMAGE_FORMAT_ERROR, R.string.gsdk_mediaupload_image_format_error)
        }
        return null
    }

    /**
     * map: file_path, image_token (else server_id and role_id for an upload without review),
     * need_review ("1" or "true"), security_policy, extra (echoed to the callback).
     */
    override fun uploadGameImage(context: Activity, map: Map<String, String>, callback: UploadImgCallback) {
        val extra = map["extra"]
        val path = map["file_path"]
        // A missing token counts as empty, and an empty token selects the upload without review.
        val token = map["image_token"].orEmpty()
        // Without a token, role_id is required. server_id may be empty.
        if (path.isNullOrEmpty() || (token.isEmpty() && map["role_id"].isNullOrEmpty())) {
            callback.onUploadFailed(error(context, MediaUploadErrorCode.MEDIA_PARAMS_INVALID_ERROR, R.string.gsdk_mediaupload_params_error), extra)
            return
        }
        // Checked before any request, so a bad file costs no network call.
        checkImage(context, path)?.let {
            callback.onUploadFailed(it, extra)
            return
        }
        // Any other value, absent included, means no review.
        val needReview = map["need_review"] == "1" || map["need_review"] == "true"
        // A review needs both a token and a login. A missing token is reported ahead of a missing
        // login.
        if (needReview && (token.isEmpty() || openId().isEmpty())) {
            val code = if (token.isEmpty()) MediaUploadErrorCode.MEDIA_PARAMS_INVALID_ERROR else MediaUploadErrorCode.MEDIA_NOT_LOGIN_ERROR
            callback.onUploadFailed(error(context, code, R.string.gsdk_mediaupload_params_error), extra)
            return
        }
        val call = if (token.isNotEmpty()) {
            api().getVcloudParams(token)
        } else {
            // A missing or non-numeric app id goes out as 0.
            api().uploadNoAudit(true, NoAuditInfoData(sdkConfig()?.appId?.toIntOrNull() ?: 0, map["server_id"].orEmpty(), map["role_id"].orEmpty()))
        }
        // Both calls are read as answering with the same upload parameters.
        @Suppress("UNCHECKED_CAST")
        (call as Call<Response<FetchUploadParamResult?>>).enqueue(object : Callback<Response<FetchUploadParamResult?>> {
            override fun onResponse(call: Call<Response<FetchUploadParamResult?>>?, response: SsResponse<Response<FetchUploadParamResult?>>?) {
                val params = response?.body()?.data
                // Fails on an HTTP error, a code other than 0, or an answer without data.
                if (response == null || !response.isSuccessful || response.body()?.code != 0 || params == null) {
                    callback.onUploadFailed(error(context, MediaUploadErrorCode.MEDIA_IMAGE_PARAMS_FETCH_ERROR, R.string.gsdk_mediaupload_params_fetch_error), extra)
                    return
                }
                // max_image_volumn is in MB; 0 means no limit
                if (params.maxImageVolumn > 0 && File(path).length() > params.maxImageVolumn * 1024L * 1024L) {
                    // For example, 5 allows up to 5 * 1024 * 1024 = 5,242,880 bytes. The 1024L
                    // keeps the product a Long.
                    callback.onUploadFailed(error(context, MediaUploadErrorCode.MEDIA_SOURCE_IMAGE_SIZE_ERROR, R.string.gsdk_mediaupload_image_size_error), extra)
                    return
                }
                upload(context, params, path, token, needReview, map, callback)
            }

            override fun onFailure(call: Call<Response<FetchUploadParamResult?>>?, t: Throwable?) {
                // A network failure gets its own code but the same message as a failed fetch.
                callback.onUploadFailed(error(context, MediaUploadErrorCode.MEDIA_NETWORK_ERROR, R.string.gsdk_mediaupload_params_fetch_error), extra)
            }
        })
    }

    private fun upload(context: Activity, params: FetchUploadParamResult, path: String, token: String, needReview: Boolean,
                       map: Map<String, String>, callback: UploadImgCallback) {
        val extra = map["extra"]
        // Each listener event is posted to the main looper, so the game's callbacks run on the
        // main thread.
        val main = Handler(Looper.getMainLooper())
        UploadLauncher.startUpload(params, path, object : UploadListener {
            override fun onProgress(progress: Long) {
                main.post { callback.onUploading(progress, extra) }
            }

            override fun onError(error: Int, msg: String) {
                main.post { callback.onUploadFailed(GSDKError(error, msg), extra) }
            }

            override fun onResult(imageInfo: ImageInfo) {
                main.post {
                    val image = UploadReporter.buildImageResult(context, path)
                    if (!needReview) {
                        // The url is null when there is no CDN host. For example, host "h/" and
                        // uri "a/b" give "h/a/b", as one trailing slash set is trimmed.
                        val url = params.vCloudCdnHost?.let { "${it.trimEnd('/')}/${imageInfo.storeUri}" }
                        callback.onUploadSuccess(UploadImageResult(0, "success", null, path, url, imageInfo.storeUri, image), extra)
                        return@post
                    }
                    // Width and height are 0 when the image can no longer be read.
                    val info = ImageInfoData(true, imageInfo.storeUri.orEmpty(), File(path).name, "",
                            image?.imageWidth ?: 0, image?.imageHeight ?: 0)
                    api().submitReview(openId(), true, ImageInfoReq(token, info, "", map["security_policy"].orEmpty()))
                            .enqueue(UploadImageCallback(map + ("file_path" to path), callback, context))
                }
            }
        })
    }

    override fun oneKeyUploadGameImage(context: Activity, sourceType: Int, needCrop: Boolean, map: Map<String, String>, callback: UploadImgCallback) {
        accessLocalImage(context, sourceType, needCrop, map, object : AccessImgCallback {
            override fun onAccessSuccess(data: AccessImageResult) {
                // A null image path becomes empty, which uploadGameImage rejects as invalid
                // parameters.
                uploadGameImage(context, map + ("file_path" to data.imagePath.orEmpty()), callback)
            }

            override fun onAccessFailed(error: GSDKError) {
                // Access failures reach the upload callback together with the game's extra.
                callback.onUploadFailed(error, map["extra"])
            }
        })
    }

    /** map: image_token and security_policy of an uploaded image. */
    override fun fastRequestReview(context: Activity, map: Map<String, String>, callback: ReviewImgCallback) {
        // Only image_token is checked. The whole map, security_policy included, goes to
        // redoReview.
        if (map["image_token"].isNullOrEmpty()) {
            callback.onReviewFailed(error(context, MediaUploadErrorCode.MEDIA_PARAMS_INVALID_ERROR, R.string.gsdk_mediaupload_params_error))
            return
        }
        if (openId().isEmpty()) {
            callback.onReviewFailed(error(context, MediaUploadErrorCode.MEDIA_NOT_LOGIN_ERROR, R.string.gsdk_mediaupload_not_login))
            return
        }
        api().redoReview(openId(), true, map).enqueue(ReviewImageCallback(callback, context))
    }

    override fun fetchGameCompressImage(context: Activity, uuid: String, extra: String?, width: Int?, height: Int?, callback: DownloadImgCallback) {
        if (uuid.isEmpty()) {
            callback.onDownloadFailed(error(context, MediaUploadErrorCode.MEDIA_PARAMS_INVALID_ERROR, R.string.gsdk_mediaupload_params_error), extra)
            return
        }
        // Reported before the request, so a request that fails is counted as well.
        UploadReporter.reportImage("gsdk_mediaupload_fetch_image", uuid, extra, width, height)
        api().getImageUrl(uuid, width, height).enqueue(DownloadImageCallback(callback, context, extra.orEmpty()))
    }

    override fun fetchGameCompressImages(context: Activity, uuids: Array<String>, extra: String?, width: Int?, height: Int?, callback: DownloadImagesCallback) {
        // An empty array, or any empty uuid, fails the whole batch before any request is made.
        if (uuids.isEmpty() || uuids.any { it.isEmpty() }) {
            callback.onDownloadFailed(error(context, MediaUploadErrorCode.MEDIA_PARAMS_INVALID_ERROR, R.string.gsdk_mediaupload_params_error), extra)
            return
        }
        UploadReporter.reportImages("gsdk_mediaupload_fetch_images", uuids, extra, width, height)
        @Suppress("UNCHECKED_CAST")
        (api().batchGetImageUrls(ImageUrlRequest(uuids, width, height), true) as Call<Any>)
                .enqueue(DownloadImagesCallback2(callback, context, extra.orEmpty()))
    }

    @Deprecated("please use fetchGameCompressImage", replaceWith = ReplaceWith(expression = "fetchGameCompressImage"))
    override fun fetchGameImage(context: Activity, uuid: String, extra: String?, callback: DownloadImgCallback) {
        // Passes no width or height.
        fetchGameCompressImage(context, uuid, extra, null, null, callback)
    }

    @Deprecated("please use fetchGameCompressImages", replaceWith = ReplaceWith(expression = "fetchGameCompressImages"))
    override fun fetchGameImages(context: Activity, uuids: Array<String>, extra: String?, callback: DownloadImagesCallback) {
        fetchGameCompressImages(context, uuids, extra, null, null, callback)
    }

    /**
     * Uses onInit's config when there is one, else the main service's. Null when neither is there.
     */
    private fun sdkConfig(): SdkConfig? = sdkConfig
            ?: ModuleManager.getService(com.bytedance.ttgame.main.internal.IMainInternalService::class.java)?.sdkConfig

    /**
     * Empty when there is no login or the config service is missing. Callers use an empty result
     * as "not logged in".
     */
    private fun openId(): String = ModuleManager.getService(IGameSdkConfigService::class.java)?.uniqueId.orEmpty()

    companion object {
        private const val REQUEST_CAMERA = 601

        /** The test image server is used instead of the channel's. */
        @JvmField
        var mIsBoe = false

        /** Set by the emulator check of onInit; the camera is not offered on an emulator. */
        @JvmField
        var mIsEmulator = false
    }
}
