/*
 * Handles share bridge calls for Twitter. Images and videos are first turned into a local file,
 * then shared. That file comes from a download through the share service, a decoded base64 bitmap
 * or a given path. Text and links go straight to TweetComposer. Image, text and link report
 * success as soon as the composer is shown. Video is sent as an explicit ACTION_SEND intent to the
 * Twitter app and reports whether that intent started. The init block configures the Twitter SDK
 * from stored keys when the service is constructed.
 */
package gsdk.impl.share.twitter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.share.api.IShareChannelName
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.PackageTool
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.bytedance.ttgame.module.share.api.utils.ShareKeyManager
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import java.net.URL

class TwitterShareService : ICommonBridgeInterface(), IShareChannelName {

    /**
     * Set by init once the SDK has been configured with a key and secret.
     */
    @Volatile
    private var initialized = false

    override fun onBridgeCalled(method: String?, map: HashMap<*, *>?, callback: IResultCallback?) {
        // Stored first so every result reported below goes to this call's callback.
        ShareCallbackManager.setCallback(callback)
        when (method) {
            "shareImage" -> {
                // The install check guards only image and video sharing; text and link go through
                // TweetComposer without it.
                if (!PackageTool.isInstalledApp(packageName)) {
                    ShareCallbackManager.handleShareResult(-410002, "app not install", null, null)
                    return
                }
                // Sources are tried in order imageUrl, imagePath, imageCode; the first non-blank
                // one wins, and if all are blank no result is reported.
                if ((map?.get("imageUrl") as String? ?: "").isNotBlank()) {
                    FileUtils.saveImage(
                        ModuleManager.getService(IShareService::class.java)!!.shareActivity,
                        map?.get("imageUrl") as String,
                        object : MediaCallback<Any?> {
                            override fun onSuccess(data: Any?) = saved(data as String?)
                            override fun onFail() = ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                            fun saved(savedPath: String?) {
                                shareImageFile(savedPath!!)
                            }
                        })

                } else if ((map?.get("imagePath") as String? ?: "").isNotBlank()) {
                    shareImageFile(map?.get("imagePath") as String)
                } else if ((map?.get("imageCode") as String? ?: "").isNotBlank()) {
                    // An undecodable imageCode gives a null bitmap and is reported with the same
                    // code and message as a failed save.
                    val bitmap = FileUtils.getBitmapFromBase64(map?.get("imageCode") as String)
                    if (bitmap != null) {
                        FileUtils.saveBitmap(
                            ModuleManager.getService(IShareService::class.java)!!.shareActivity,
                            bitmap,
                            object : MediaCallback<Any?> {
                                override fun onSuccess(data: Any?) = saved(data as String?)
                                override fun onFail() = ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                                fun saved(savedPath: String?) {
                                    shareImageFile(savedPath!!)
                                }
                            }
                        )
                    } else ShareCallbackManager.handleShareResult(-412005, "save image fail", null, null)
                }

            }

            "shareText" -> {
                // The cast requires "title" to be present as a non-null String.
                shareText(map?.get("title") as String)
            }
            "shareLink" -> {
                // Both "title" and "linkUrl" must be present as non-null Strings for these casts.
                shareLink(map?.get("title") as String, map["linkUrl"] as String)
            }
            "shareVideo" -> {
                if (!PackageTool.isInstalledApp(packageName)) {
                    ShareCallbackManager.handleShareResult(-410002, "app not install", null, null)
                    return
                }

                // videoUrl is saved locally before sharing; videoPath is used directly; if both
                // are blank no result is reported.
                if ((map?.get("videoUrl") as String? ?: "").isNotBlank()) {
                    ModuleManager.getService(IShareService::class.java)!!.saveVideo(
                        ModuleManager.getService(IShareService::class.java)!!.shareActivity,
                        map?.get("videoUrl") as String,
                        object : MediaCallback<Any?> {
                            override fun onSuccess(data: Any?) = saved(data as String?)
                            override fun onFail() = ShareCallbackManager.handleShareResult(-412005, "save video fail", null, null)
                            fun saved(savedPath: String?) {
                                shareVideoFile(savedPath!!)
                            }
                        }
                    )
                } else if ((map?.get("videoPath") as String? ?: "").isNotBlank()) {
                    shareVideoFile(map?.get("videoPath") as String)
                }

            }
        }
    }

    private fun shareVideoFile(path: String) {
        // Resolves the path to a URI for the Twitter package; the flag is true here and false in
        // shareImageFile.
        val uriFromPath = FileUtils.getUriFromPath(
            ModuleManager.getService(IShareService::class.java)!!.shareActivity, path,
            true, packageName
        )
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "video/*"
        // setPackage limits the send intent to the Twitter app instead of showing a chooser.
        intent.setPackage(packageName)
        intent.putExtra(Intent.EXTRA_STREAM, uriFromPath)
        // Success means only that the activity started, not that a tweet was posted.
        if (PackageTool.tryStartIntent(ModuleManager.getService(IShareService::class.java)!!.shareActivity, intent)) {
            ShareCallbackManager.handleShareResult(0, "success", null, null)
        } else {
            ShareCallbackManager.handleShareResult(-412001, "share fail, start twitter intent fail", null, null)
        }
    }

    private fun shareLink(title: String, url: String) {
        // URL(url) throws for a malformed linkUrl; that is caught and reported with the exception
        // message.
        try {
            TweetComposer.Builder(ModuleManager.getService(IShareService::class.java)!!.shareActivity)
                .text(title)
                .url(URL(url))
                .show()
            ShareCallbackManager.handleShareResult(0, "SUCCESS", null, null)
        } catch (e: Exception) {
            ShareCallbackManager.handleShareResult(-412001, "share fail", null, e.message)
        }
    }

    private fun shareText(title: String) {
        // Unlike shareLink, this has no try, so it reports success right after the composer is
        // shown.
        TweetComposer.Builder(ModuleManager.getService(IShareService::class.java)!!.shareActivity)
            .text(title)
            .show()
        ShareCallbackManager.handleShareResult(0, "SUCCESS", null, null)
    }

    private fun shareImageFile(path: String) {
        val uriFromPath = FileUtils.getUriFromPath(
            ModuleManager.getService(IShareService::class.java)!!.shareActivity, path,
            false, packageName
        )
        // Success is reported once the composer opens with the image attached, whatever the user
        // does next.
        TweetComposer.Builder(ModuleManager.getService(IShareService::class.java)!!.shareActivity)
            .image(uriFromPath)
            .show()
        ShareCallbackManager.handleShareResult(0, "SUCCESS", null, null)
    }

    override fun getName(): String = MODULE_NAME

    /**
     * Used for the install checks, the explicit video intent and URI resolution.
     */
    override fun getPackageName(): String = "com.twitter.android"

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    companion object {
        const val MODULE_NAME = "TwitterShareModule"
    }

    /**
     * Runs at construction and configures the SDK only when both key and secret are non-empty,
     * using the application context from the core service.
     */
    init {
        val key = ShareKeyManager.getTwitterKey()
        val secret = ShareKeyManager.getTwitterSecret()
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret) && !initialized) {
            val config = TwitterConfig.Builder(ModuleManager.getService(ICoreInternalService::class.java)!!.appContext)
                .twitterAuthConfig(TwitterAuthConfig(key, secret))
                .build()
            Twitter.initialize(config)
            initialized = true
        }
    }
}
