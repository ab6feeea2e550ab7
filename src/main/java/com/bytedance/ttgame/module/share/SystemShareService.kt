package com.bytedance.ttgame.module.share

import android.content.Intent
import android.net.Uri

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.ISystemShareService
import com.bytedance.ttgame.module.share.api.entity.ShareErrorCode
import com.bytedance.ttgame.module.share.api.utils.DESC
import com.bytedance.ttgame.module.share.api.utils.FileUtils
import com.bytedance.ttgame.module.share.api.utils.IMAGE_PATH
import com.bytedance.ttgame.module.share.api.utils.LINK_URL
import com.bytedance.ttgame.module.share.api.utils.METHOD_SHARE_IMAGE
import com.bytedance.ttgame.module.share.api.utils.METHOD_SHARE_LINK
import com.bytedance.ttgame.module.share.api.utils.METHOD_SHARE_TEXT
import com.bytedance.ttgame.module.share.api.utils.METHOD_SHARE_VIDEO
import com.bytedance.ttgame.module.share.api.utils.PackageTool
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager
import com.bytedance.ttgame.module.share.api.utils.TITLE
import com.bytedance.ttgame.module.share.api.utils.VIDEO_PATH
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback

import gsdk.impl.share.DEFAULT.SystemShareBridge

/**
 * Shares through the system share sheet: an ACTION_SEND intent in a chooser, started from the
 * share page. Bracketed by onApiEnter/onApiExit like the other channel services.
 */
class SystemShareService : ISystemShareService {
    @JvmField val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()

    override fun initSystemShareModule() {
        moduleApiMonitor.onApiEnter("share:impl:DEFAULT","com.bytedance.ttgame.module.share.api.ISystemShareService","com.bytedance.ttgame.module.share.SystemShareService","initSystemShareModule",arrayOf(),"void")
        // With no RN engine service the bridge is not registered and nothing is reported.
        ModuleManager.getService(
            IRNEngineService::class.java
        )?.registerRNAPI(SystemShareBridge())
        moduleApiMonitor.onApiExit("share:impl:DEFAULT","com.bytedance.ttgame.module.share.api.ISystemShareService","com.bytedance.ttgame.module.share.SystemShareService","initSystemShareModule",arrayOf(),"void")
    }

    override fun onBridgeCalled(method: String?, params: HashMap<*, *>?, callback: IResultCallback?) {
        moduleApiMonitor.onApiEnter("share:impl:DEFAULT","com.bytedance.ttgame.module.share.api.ISystemShareService","com.bytedance.ttgame.module.share.SystemShareService","onBridgeCalled",arrayOf("java.lang.String","java.util.HashMap","com.bytedance.ttgame.sdk.module.bridge.IResultCallback"),"void")
        // Stored first so that every branch below, including the missing-page one, reports through
        // this callback.
        ShareCallbackManager.setCallback(callback)
        val activity = ModuleManager.getService(IShareService::class.java)?.shareActivity
        // With no share page nothing is started; the caller gets ERROR_CONTEXT_NULL.
        if (activity == null) {
            ShareCallbackManager.handleShareResult(ShareErrorCode.ERROR_CONTEXT_NULL, "share activity is null", null, null)
        } else {
            val title = params?.get(TITLE) as String?
            val intent = Intent(Intent.ACTION_SEND)
            // Stays null only when a branch filled the intent; any message ends the call with
            // ERROR_INVALID_CONTENT and no chooser.
            var error: String? = null
            when (method) {
                METHOD_SHARE_TEXT, METHOD_SHARE_LINK -> {
                    // A link is sent as text after the description.
                    val text = listOfNotNull(params?.get(DESC) as String?, params?.get(LINK_URL) as String?)
                        .filter { it.isNotBlank() }.joinToString("\n")
                    // Blank parts are dropped before joining: a description of "Hi" with a blank
                    // link gives "Hi", and both blank give "" and this error.
                    if (text.isEmpty()) error = "text is empty"
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                }
                METHOD_SHARE_IMAGE, METHOD_SHARE_VIDEO -> {
                    val isVideo = method == METHOD_SHARE_VIDEO
                    // The path key follows the method: VIDEO_PATH for video, IMAGE_PATH for image.
                    val path = params?.get(if (isVideo) VIDEO_PATH else IMAGE_PATH) as String?
                    if (path.isNullOrBlank()) {
                        error = if (isVideo) "video path is empty" else "image path is empty"
                    } else {
                        val uri: Uri = FileUtils.getFileProviderUri(activity, path, null)
                        intent.type = if (isVideo) "video/*" else "image/*"
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        // Without the read grant the receiving app cannot open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                }
                else -> error = "share type is not support: $method"
            }
            if (error != null) {
                ShareCallbackManager.handleShareResult(ShareErrorCode.ERROR_INVALID_CONTENT, error, null, null)
            } else {
                // The subject is set only when the title is non-blank, but the chooser title is
                // the raw title and may be null.
                if (!title.isNullOrBlank()) intent.putExtra(Intent.EXTRA_SUBJECT, title)
                // A result of 0 means the chooser opened, not that the user finished sharing.
                if (PackageTool.tryStartIntent(activity, Intent.createChooser(intent, title))) {
                    ShareCallbackManager.handleShareResult(0, "success", null, null)
                } else {
                    ShareCallbackManager.handleShareResult(ShareErrorCode.ERROR_SHARE_FAIL, "share fail, start system share fail", null, null)
                }
            }
        }
        // No branch returns early, so every path that reaches here closes the onApiEnter above.
        moduleApiMonitor.onApiExit("share:impl:DEFAULT","com.bytedance.ttgame.module.share.api.ISystemShareService","com.bytedance.ttgame.module.share.SystemShareService","onBridgeCalled",arrayOf("java.lang.String","java.util.HashMap","com.bytedance.ttgame.sdk.module.bridge.IResultCallback"),"void")
    }
}
