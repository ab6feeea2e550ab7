/*
 * Bridges share requests to the Facebook SDK's ShareDialog, turning each outcome into a result
 * code through ShareCallbackManager. onBridgeCalled stores the caller's callback, then builds
 * image, video or link content and sends it to launchShareDialog. For images and videos, the
 * install and version checks run first, and the media is loaded or saved before the dialog opens.
 * When a positive timeout is set, a delayed check on the main thread later looks for a
 * FacebookActivity whose web page has not finished loading. If it finds one, it reports a timeout
 * error and finishes that activity.
 */
package gsdk.impl.share.facebook

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.share.api.IShareChannelName
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.MediaCallback
import com.bytedance.ttgame.module.share.api.utils.PackageTool
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.bytedance.ttgame.module.share.api.utils.ShareKeyManager
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback
import com.facebook.CallbackManager
import com.facebook.FacebookActivity
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.facebook.share.widget.ShareDialog
import java.lang.ref.WeakReference
import java.lang.reflect.Field

class FacebookShareBridge: ICommonBridgeInterface(), IShareChannelName {

    companion object {
        const val MODULE_NAME = "FacebookShareModule"
    }
    /**
     * Created once per bridge in init and passed to FacebookCallbackHolder; every ShareDialog this
     * bridge opens registers its callback against this same manager.
     */
    private val callbackManager: CallbackManager
    /**
     * Created lazily by the first timed dialog and reused afterwards, so every delayed check runs
     * on the main looper.
     */
    private var mainHandler: Handler? = null
    /**
     * Cleared when a timed dialog is shown, and set by each of the three result callbacks below.
     */
    private var shareFinished = false

    override fun getName(): String {
        return MODULE_NAME
    }

    override fun getPackageName(): String {
        return "com.facebook.katana"
    }

    init {
        callbackManager = CallbackManager.Factory.create()
        FacebookCallbackHolder.setCallbackManager(callbackManager)
    }

    /**
     * Maps the SDK's three outcomes to result codes: success reports 0, cancel reports -410001,
     * and error reports -412001 with the exception text as the last argument.
     */
    private val shareCallback: FacebookCallback<Sharer.Result> = object : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
            shareFinished = true
            ShareCallbackManager.handleShareResult(0, "SUCCESS", null, null)
        }

        override fun onCancel() {
            shareFinished = true
            ShareCallbackManager.handleShareResult(-410001, "share cancel", null, null)
        }

        override fun onError(error: FacebookException) {
            shareFinished = true
            ShareCallbackManager.handleShareResult(
                -412001,
                "share fail",
                null,
                error.toString()
            )
        }
    }

    /**
     * Always returns false, so this bridge never claims an activity result.
     */
    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    override fun onBridgeCalled(method: String?, jsonStr: HashMap<*, *>?, callback: IResultCallback?) {
        // Stored before any branch runs, so every later handleShareResult call, including
        // asynchronous ones, reports to this caller. A method name that matches no branch still
        // replaces the stored callback but reports nothing.
        ShareCallbackManager.setCallback(callback)
        when (method) {
            "shareImage" -> {
                // When this is false, isShareAvailable has already reported the failure code, so
                // nothing more is sent here.
                if (isShareAvailable) {
                    loadShareImage(jsonStr,
                        object : MediaCallback<Bitmap> {
                            override fun onSuccess(result: Bitmap) {
                                sharePhoto(result)
                            }

                            override fun onFail() {
                                ShareCallbackManager.handleShareResult(
                                    -412005,
                                    "获取图片失败",
                                    null,
                                    null
                                )
                            }
                        })
                }
            }
            "shareVideo" -> {
                if (isShareAvailable) {
                    // An absent "videoUrl" counts as blank and falls back to "videoPath".
                    val videoUrl = jsonStr?.get("videoUrl") as String? ?: ""
                    // A remote video is first saved through IShareService, and the saved path it
                    // returns is then shared like a local file. A save failure reports -412005.
                    if (videoUrl.isNotBlank()) {
                        ModuleManager.getService(IShareService::class.java)!!.saveVideo(ModuleManager.getService(
                            IShareService::class.java)!!.shareActivity, videoUrl
                        , object: MediaCallback<String> {
                                override fun onSuccess(result: String) {
                                    shareVideo(result)
                                }
                                override fun onFail() {
                                    ShareCallbackManager.handleShareResult(
                                        -412005,
                                        "save video fail",
                                        null,
                                        null
                                    )
                                }
                            })
                    } else {
                        val videoPath = jsonStr?.get("videoPath") as String
                        // A blank path skips sharing, and no result is reported.
                        if (videoPath.isNotBlank()) {
                            shareVideo(videoPath)
                        }
                    }
                }
            }
            "shareLink" -> {
                // Link sharing skips the install and version checks that images and videos use; a
                // non-blank title is passed as the quote.
                val contentBuilder = ShareLinkContent.Builder()
                contentBuilder.setContentUrl(Uri.parse(jsonStr?.get("linkUrl") as String))
                val title = jsonStr?.get("title") as String
                if (title.isNotBlank()) {
                    contentBuilder.setQuote(jsonStr?.get("title") as String)
                }
                launchShareDialog(contentBuilder.build())
            }
        }
    }

    private fun sharePhoto(bitmap: Bitmap) {
        val photo = SharePhoto.Builder().setBitmap(bitmap).build()
        launchShareDialog(SharePhotoContent.Builder().addPhoto(photo).build())
    }

    private fun shareVideo(filePath: String) {
        // Converts the local path to a Uri through FileUtils, passing this bridge's package name
        // as an argument, so the SDK gets a Uri rather than a raw path.
        val uri = FileUtils.getUriFromPath(
            ModuleManager.getService(
                IShareService::class.java
            )!!.shareActivity, filePath, true, packageName
        )
        val video = ShareVideo.Builder().setLocalUrl(uri).build()
        launchShareDialog(ShareVideoContent.Builder().setVideo(video).build())
    }

    private fun launchShareDialog(content: ShareContent<*, *>) {
        // A new dialog is built on the share service's activity for each call, and shareCallback
        // is registered on it before show is called.
        val shareDialog = ShareDialog(
            ModuleManager.getService(
                IShareService::class.java
            )!!.shareActivity
        )
        shareDialog.registerCallback(callbackManager, shareCallback)
        // If the dialog cannot show this content, nothing is shown and no result is reported.
        if (shareDialog.canShow(content)) {
            shareDialog.show(content)
            val timeout = ShareKeyManager.getFBTimeout()
            // A timeout of zero or less disables the stale-page check. For example, a value of
            // 5000 posts closeStaleShareActivity to run 5000 ms after the dialog is shown.
            if (timeout > 0) {
                shareFinished = false
                if (mainHandler == null) {
                    mainHandler = Handler(Looper.getMainLooper())
                }
                // After the timeout, close the Facebook web dialog if its page never finished loading
                mainHandler!!.postDelayed({ closeStaleShareActivity() }, timeout.toLong())
            }
        }
    }

    /**
     * Remote and path sources load through FileUtils.getBitmap, which reports back via the
     * callback; the base64 source is decoded right away and reports directly.
     */
    private fun loadShareImage(jsonStr: HashMap<*, *>?, callback: MediaCallback<Bitmap>) {
        // The sources are tried in order: "imageUrl", then "imagePath", then the base64
        // "imageCode"; an absent earlier key counts as blank. If all three are blank, the callback
        // is never called and no result is reported.
        val imageUrl = jsonStr?.get("imageUrl") as String? ?: ""
        if (imageUrl.isNotBlank()) {
            FileUtils.getBitmap(imageUrl, callback)
        } else {
            val imagePath = jsonStr?.get("imagePath") as String? ?: ""
            if (imagePath.isNotBlank()) {
                FileUtils.getBitmap(imagePath, callback)
            } else {
                val imageCode = jsonStr?.get("imageCode") as String
                if (imageCode.isNotBlank()) {
                    val bitmap = FileUtils.getBitmapFromBase64(imageCode)
                    if (bitmap != null) {
                        callback.onSuccess(bitmap)
                    } else {
                        callback.onFail()
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: first whether the package from getPackageName is installed (-410002 if
     * not), then whether fetchVersions returns a non-empty list (-412001 if not). Each failure
     * reports its own result before returning false.
     */
    private val isShareAvailable: Boolean
        private get() {
            if (!PackageTool.isInstalledApp(packageName)) {
                ShareCallbackManager.handleShareResult(-410002, "app is not installed", null, null)
                return false
            }
            val supportVersions = FacebookShareVersions.fetchVersions()
            return if (supportVersions.size > 0) {
                true
            } else {
                ShareCallbackManager.handleShareResult(-412001, "facebook not opened", null, null)
                false
            }
        }

    /**
     * Runs on the main handler after the timeout and acts only on the activity that
     * lifecycleService reports as on top at that moment. If that reference is missing or cleared,
     * nothing happens.
     */
    private fun closeStaleShareActivity() {
        val lifecycleService = ModuleManager.getService(
            ILifecycleService::class.java
        )!!
        val topActivity: WeakReference<Activity>? = lifecycleService.topActivity
        if (topActivity != null && topActivity.get() != null) {
            val activity = topActivity.get()
            // Reports -412001 only when the top activity still holds an unfinished web page. That
            // activity is then finished, so the caller gets this error instead of waiting on a
            // page that never loads.
            if (isShareDialogOpen(activity!!)) {
                ShareCallbackManager.handleShareResult(
                    -412001,
                    "fb 链接分享拉起H5超时",
                    null,
                    null
                )
                if ("com.facebook.FacebookActivity" == activity.javaClass.name) {
                    activity.finish()
                }
            }
        }
    }

    // Uses reflection on the Facebook SDK's dialog fragment to tell whether its web page is still loading
    private fun isShareDialogOpen(activity: Activity): Boolean {
        // Walks a reflective chain: the current fragment must be a FacebookDialogFragment, its
        // innerDialog field must hold a Dialog, and that Dialog must have an isPageFinished field.
        // If any step is missing, the method returns false; it returns true only while the page
        // has not finished loading.
        if ("com.facebook.FacebookActivity" == activity.javaClass.name) {
            try {
                activity as FacebookActivity
                val currentDialog: Fragment? = activity.currentFragment ?: return false
                if ("com.facebook.internal.FacebookDialogFragment" != currentDialog!!.javaClass.name) {
                    return false
                }
                var field = findDeclaredField(currentDialog, "innerDialog") ?: return false
                val dialog = field[currentDialog] as Dialog
                field = findDeclaredField(dialog, "isPageFinished") ?: return false
                val isPageFinished = field.getBoolean(dialog)
                return !isPageFinished
            } catch (e: Exception) {
                // Treat any reflection failure as "not open"
            }
        }
        return false
    }

    /**
     * Searches only the object's own class, not its superclasses. It returns null when the field
     * is absent, and otherwise makes the field accessible so private values can be read.
     */
    private fun findDeclaredField(obj: Any, fieldName: String): Field? {
        var field: Field? = null
        try {
            field = obj.javaClass.getDeclaredField(fieldName)
        } catch (e: NoSuchFieldException) {
        }
        if (field != null) {
            field.isAccessible = true
        }
        return field
    }
}
