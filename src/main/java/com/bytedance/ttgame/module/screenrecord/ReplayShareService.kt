/*
 * Sends replay videos through the share module's Douyin share and records monitoring events around
 * each share. Both public share methods call doShareVideo and differ only in the title, isBehind
 * and showPanel values they pass. doShareVideo logs a start event, builds a TTShareModel whose
 * anchor info carries game identifiers, wraps the caller's callback in a ShareEventDelegate and
 * sends the model through either the foreground or the background share call. The delegate later
 * logs the result through debugShareMonitor, and init must run before any share because the final
 * report call unwraps the stored IRetrofit with !!.
 */
package com.bytedance.ttgame.module.screenrecord

import android.app.Activity
import android.net.Uri

import com.bytedance.game.showmaker.lib.common.monitor.Monitor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.screenrecord.api.IReplayShareService
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo
import com.bytedance.ttgame.module.share.api.entity.TTShareModel
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType

import gsdk.impl.screenrecord.DEFAULT.ReplayShareReporter

import java.io.File
import java.util.ArrayList

import org.json.JSONObject

/**
 * Implements IReplayShareService; each public interface method is bracketed by onApiEnter and
 * onApiExit calls on moduleApiMonitor, passing the same module, class, method and parameter-type
 * strings.
 */
class ReplayShareService : IReplayShareService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    companion object {
        // Held in the companion object, so every instance shares one value and a later init call
        // replaces it for all of them; it stays null until init runs.
        private var mRetrofit: IRetrofit? = null
    }

    fun init(iRetrofit: IRetrofit) {
        mRetrofit = iRetrofit
    }

    /**
     * Foreground share: passes an empty title and false for both isBehind and showPanel, so
     * doShareVideo takes the plain share branch; note that doShareVideo expects shareId and
     * hashTags before aid, unlike this signature.
     */
    override fun shareVideo(
        activity: Activity,
        path: String,
        aid: String,
        shareId: String,
        serverId: Int,
        roleId: String,
        hashTags: ArrayList<String>,
        callback: TTShareEventCallback
    ) {
        moduleApiMonitor.onApiEnter("screenrecord:impl:DEFAULT","com.bytedance.ttgame.module.screenrecord.api.IReplayShareService","com.bytedance.ttgame.module.screenrecord.ReplayShareService","shareVideo", arrayOf("android.app.Activity","java.lang.String","java.lang.String","java.lang.String","int","java.lang.String","java.util.ArrayList","com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"),"void")
        doShareVideo(
            activity,
            path,
            shareId,
            hashTags,
            aid,
            serverId,
            roleId,
            "",
            false,
            false,
            callback
        )
        moduleApiMonitor.onApiExit("screenrecord:impl:DEFAULT","com.bytedance.ttgame.module.screenrecord.api.IReplayShareService","com.bytedance.ttgame.module.screenrecord.ReplayShareService","shareVideo", arrayOf("android.app.Activity","java.lang.String","java.lang.String","java.lang.String","int","java.lang.String","java.util.ArrayList","com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"),"void")
    }

    /**
     * The !! throws if no IShareService is registered with ModuleManager.
     */
    override fun shareBehindEnable(): Boolean {
        moduleApiMonitor.onApiEnter("screenrecord:impl:DEFAULT","com.bytedance.ttgame.module.screenrecord.api.IReplayShareService","com.bytedance.ttgame.module.screenrecord.ReplayShareService","shareBehindEnable", emptyArray(),"boolean")
        val enable =
            ModuleManager.getService(IShareService::class.java)!!.shareBehindEnable()
        moduleApiMonitor.onApiExit("screenrecord:impl:DEFAULT","com.bytedance.ttgame.module.screenrecord.api.IReplayShareService","com.bytedance.ttgame.module.screenrecord.ReplayShareService","shareBehindEnable", emptyArray(),"boolean")
        return enable
    }

    /**
     * Background share: forwards the caller's title and showPanel and sets isBehind to true, which
     * selects shareContentBehind in doShareVideo.
     */
    override fun shareVideoBehind(
        activity: Activity,
        path: String,
        aid: String,
        shareId: String,
        serverId: Int,
        roleId: String,
        title: String?,
        hashTags: ArrayList<String>,
        showPanel: Boolean,
        callback: TTShareEventCallback
    ) {
        moduleApiMonitor.onApiEnter("screenrecord:impl:DEFAULT","com.bytedance.ttgame.module.screenrecord.api.IReplayShareService","com.bytedance.ttgame.module.screenrecord.ReplayShareService","shareVideoBehind", arrayOf("android.app.Activity","java.lang.String","java.lang.String","java.lang.String","int","java.lang.String","java.lang.String","java.util.ArrayList","boolean","com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"),"void")
        doShareVideo(
            activity,
            path,
            shareId,
            hashTags,
            aid,
            serverId,
            roleId,
            title,
            true,
            showPanel,
            callback
        )
        moduleApiMonitor.onApiExit("screenrecord:impl:DEFAULT","com.bytedance.ttgame.module.screenrecord.api.IReplayShareService","com.bytedance.ttgame.module.screenrecord.ReplayShareService","shareVideoBehind", arrayOf("android.app.Activity","java.lang.String","java.lang.String","java.lang.String","int","java.lang.String","java.lang.String","java.util.ArrayList","boolean","com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback"),"void")
    }

    /**
     * Performs every share: monitors the start, builds the share model, sends it through
     * IShareService and then reports the role and server through ReplayShareReporter.
     */
    private fun doShareVideo(
        activity: Activity,
        localPath: String,
        shareId: String,
        hashTags: ArrayList<String>?,
        aid: String,
        serverId: Int,
        roleId: String,
        title: String?,
        isBehind: Boolean,
        showPanel: Boolean,
        eventCallback: TTShareEventCallback
    ) {
        val debugContent = "localPath: $localPath, shareId: $shareId, hashTag: $hashTags, aid: $aid behind: $isBehind"
        // Any path starting with "http", which also covers "https", is treated as a remote URL and
        // passed on unchanged; every other path is treated as a local file.
        val url = localPath.startsWith("http")
        val startTime = System.currentTimeMillis()
        // share type: 1 when shared behind; source type: 0 for a remote url, 1 for a local file
        debugShareMonitor(
            eventName = "share",
            shareType = if (isBehind) 1 else 0,
            status = 0,
            sourceType = if (url) 0 else 1,
            aliasId = aid,
            extra = debugContent
        )
        // For a local file, Uri.fromFile builds a file URI from the absolute path and .path reads
        // that path back, so "/sdcard/a.mp4" comes back as "/sdcard/a.mp4".
        val fileUri = if (!url) Uri.fromFile(File(localPath)).path else localPath
        val builder = TTShareModel.Builder()
            .setIsOnlyShareVideo(true)
            .setVideoUrl(fileUri)
            .setTitle(title)
            .setShareType(TTShareItemType.DOUYIN)
            .setExtraParams(shareId)
            .setHashTag(hashTags)

        val anchorAppInfo = TTDYAnchorAppInfo()
        anchorAppInfo.anchorBusinessType = 10

        val jsonObject = JSONObject().apply {
            put("aid", aid)
            // A missing service or config falls back to an empty string, so the JSON always holds
            // all six keys.
            put("app_id", ModuleManager.getService(ICoreInternalService::class.java)?.sdkConfig?.appId ?: "")
            put("server_id", serverId)
            put("role_id", roleId)
            put("share_id", shareId)
            put(
                "sdk_open_id",
                ModuleManager.getService(IGameSdkConfigService::class.java)?.uniqueId ?: ""
            )
        }
        anchorAppInfo.gameExtra = jsonObject
        val shareModel = builder
            .setTTDYAnchorAppInfo(anchorAppInfo)
            .setEventCallBack(ShareEventDelegate(isBehind,url,startTime,this,aid,eventCallback))
            .build()
        // Only the background branch uses showPanel; a foreground share ignores it.
        if (isBehind) {
            ModuleManager.getService(IShareService::class.java)!!
                .shareContentBehind(activity, shareModel, showPanel)
        } else {
            ModuleManager.getService(IShareService::class.java)!!
                .share(activity, shareModel)
        }
        // This runs as soon as the share is dispatched, not when its result arrives, and
        // mRetrofit!! throws if init was never called.
        ReplayShareReporter.report(
            mRetrofit!!,
            ModuleManager.getService(IGameSdkConfigService::class.java)?.uniqueId ?: "",
            roleId,
            serverId.toString()
        )
    }

    /**
     * Sends one gsdk_replay_share_info event, putting the codes in params, the elapsed
     * milliseconds in metrics and the alias plus optional text in extras. The shown callers use
     * status 0 when a share starts and 2 when its result arrives. The method is public so that
     * ShareEventDelegate can call it.
     */
    fun debugShareMonitor(
        eventName: String,
        shareType: Int,
        status: Int,
        sourceType: Int,
        errorCode: Int = 0,
        aliasId: String,
        duration: Long = 0,
        extra: String = ""
    ) {
        val pargram =
            HashMap<String, Any>().apply {
                put("event_name", eventName)
                put("share_type", shareType)
                put("status", status)
                put("source_type", sourceType)
                put("result_code", errorCode)
            }
        val metric = HashMap<String, Any>().apply {
            put("duration", duration)
        }
        val category = HashMap<String, Any>().apply {
            put("alias_id", aliasId)
            // An empty extra is left out instead of being sent as an empty value.
            if (extra.isNotEmpty()) {
                put("extra", extra)
            }
        }
        Monitor.instance.event("gsdk_replay_share_info")
            .params(pargram)
            .metrics(metric)
            .extras(category)
            .send()
    }
}
