/*
 * Bridges a "shareVideo" request into the TikTok open SDK. Each call stores the caller's result
 * callback and rebuilds the API against the current share activity when a key is present. It then
 * checks in turn that the API exists, that the app is installed and that it supports sharing. Next
 * it either downloads a remote video through the share service or takes a local path. Finally it
 * hands a Share.Request built from that file to the shared tikTokApi field, which onBridgeCalled
 * must set before shareVideo runs.
 */
package gsdk.impl.share.tiktok

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi
import com.bytedance.sdk.open.tiktok.base.MediaContent
import com.bytedance.sdk.open.tiktok.base.VideoObject
import com.bytedance.sdk.open.tiktok.share.Share
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.share.api.IShareChannelName
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.PackageTool
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.bytedance.ttgame.module.share.api.utils.ShareKeyManager
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback

class TikTokShareService : ICommonBridgeInterface(), IShareChannelName {
    /**
     * Stays null until a call sees a non-blank key; after that it keeps the last instance created,
     * even across later calls.
     */
    private var tikTokApi: TikTokOpenApi? = null
    /**
     * Read once when the service is constructed, so a blank key here means every call fails the
     * null check below unless an earlier call had built the API.
     */
    private var appKey = ShareKeyManager.getTTKey()

    override fun onBridgeCalled(method: String?, params: java.util.HashMap<*, *>?, callback: IResultCallback?) {
        // Stored before any check so that every early return below reports to this call's
        // callback.
        ShareCallbackManager.setCallback(callback)
        Log.d("gsdk_share_service", "---------Tiktok onBridgeCalled: $method")
        if (appKey.isNotBlank()) {
            // Runs on every bridge call, so the API always points at the share activity current at
            // call time.
            TikTokOpenApiFactory.init(TikTokOpenConfig(appKey))
            tikTokApi = TikTokOpenApiFactory.create(
                ModuleManager.getService(IShareService::class.java)!!.shareActivity
            )
        }
        if (tikTokApi == null) return ShareCallbackManager.handleShareResult(-412004, "tiktok init fail", null, null)
        if (!tikTokApi!!.isAppInstalled) return ShareCallbackManager.handleShareResult(-410002, "tiktok not install", null, null)
        if (!tikTokApi!!.isAppSupportShare) return ShareCallbackManager.handleShareResult(-412003, "app version is not support", null, null)

        // Only "shareVideo" is handled; any other method name passes the checks above and returns
        // without reporting a result.
        when (method) {
            "shareVideo" -> {
                // A non-blank videoUrl takes priority: the video is saved locally first, and the
                // saved path reaches shareVideo from the success callback.
                if ((params!!["videoUrl"] as String?).orEmpty().isNotBlank()) {
                    ModuleManager.getService(IShareService::class.java)!!.saveVideo(
                        ModuleManager.getService(IShareService::class.java)!!.shareActivity, params["videoUrl"] as String, object : MediaCallback<Any?> {
                            override fun onSuccess(data: Any?) {
                                saved(data as String?)
                            }

                            override fun onFail() = ShareCallbackManager.handleShareResult(-412005, "save video fail", null, null)

                            // onSuccess casts the data to a String path, and that path must be
                            // non-null here.
                            fun saved(savedPath: String?) {
                                shareVideo(path = savedPath!!, awe_hashtag = (params["aweHashtag"] as String?).orEmpty())
                            }
                        })
                } else if ((params["videoPath"] as String).isNotBlank()) {
                    shareVideo(path = params["videoPath"] as String, awe_hashtag = (params["aweHashtag"] as String?).orEmpty())
                }
            }
        }
    }


    /**
     * Wraps the local file in the SDK's video, media and request objects and hands it to the
     * TikTok API built in onBridgeCalled.
     */
    private fun shareVideo(path: String, awe_hashtag: String) {
        val localUriList = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the path becomes a FileProvider content URI tied to the package chosen
            // by getPackageName; older versions pass the raw path.
            localUriList.add(FileUtils.getFileProviderUri(ModuleManager.getService(IShareService::class.java)!!.shareActivity, path, packageName).toString())
        } else {
            localUriList.add(path)
        }

        val video = VideoObject()
        video.mVideoPaths = localUriList

        val content = MediaContent()
        content.mMediaObject = video

        val req = Share.Request()
        req.mMediaContent = content

        // Names the activity in this app that receives the TikTok share response.
        req.callerLocalEntry = "com.bytedance.ttgame.module.share.TikTokEntryActivity"
        // Hashtags arrive as one comma-separated string
        if (awe_hashtag.isNotBlank()) req.mHashTagList = ArrayList(awe_hashtag.split(","))
        // No result is reported here; the outcome comes back through the entry activity named
        // above.
        tikTokApi!!.share(req)
    }


    override fun getName(): String = MODULE_NAME

    override fun getPackageName(): String {
        // Prefers the first package when it is installed and otherwise falls back to the second;
        // the choice feeds the FileProvider URI in shareVideo.
        return if (PackageTool.isInstalledApp("com.zhiliaoapp.musically")) "com.zhiliaoapp.musically" else "com.ss.android.ugc.trill"
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    companion object {
        const val MODULE_NAME = "TiktokShareModule"
        const val ENTRY_ACTIVITY = "com.bytedance.ttgame.module.share.TikTokEntryActivity"
    }

}
