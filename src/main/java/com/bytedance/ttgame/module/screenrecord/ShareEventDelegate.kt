/*
 * Wraps the caller's TTShareEventCallback so that the share result is monitored before the caller
 * sees it. ReplayShareService creates one for each share and captures the share flags and start
 * time. onShareResultEvent sends the status-2 monitor event with the elapsed time and then
 * forwards the result. The other callbacks are forwarded unchanged, and status events are also
 * logged.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback
import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus
import com.bytedance.ttgame.module.share.api.entity.TTShareModel
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType
import com.bytedance.ttgame.module.share.api.entity.TTShareResult
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus

class ShareEventDelegate(
    private val isBehind:Boolean,
    private val isHttpUrl:Boolean,
    private val startTime:Long,
    private val service: ReplayShareService,
    private val aid:String,
    private val delegate : TTShareEventCallback
) : TTShareEventCallback{
    override fun onShareResultEvent(result: TTShareResult?) {
        // The code is 0 when the error reports success; otherwise it is the error's
        // extraErrorCode, or -1 when the result or that code is null.
        val errorCode = if(result != null && result.error.isSuccess) 0 else result?.error?.extraErrorCode?:-1
        service.debugShareMonitor(
            eventName = "share",
            shareType = if (isBehind) 1 else 0,
            status = 2,
            sourceType = if (isHttpUrl) 0 else 1,
            errorCode = errorCode,
            extra = "result: $result",
            duration = System.currentTimeMillis() - startTime,
            aliasId = aid
        )
        // The result is forwarded after monitoring, so the caller always receives it, whatever the
        // error code.
        delegate.onShareResultEvent(result)
    }

    override fun onStatusEvent(status: TTShareStatus?) {
        Logger.log("onStatusEvent status = ${status?.mValue}")
        delegate.onStatusEvent(status)
    }

    override fun onDownloadEvent(
        status: TTShareDownloadStatus?,
        msg: String?,
        sharedModel: TTShareModel?
    ) {
        delegate.onDownloadEvent(status, msg, sharedModel)
    }

    override fun onPermissionGrantedEvent(
        type: TTSharePermissionType?,
        sharedModel: TTShareModel?,
        jsonParam: String?
    ) {
        delegate.onPermissionGrantedEvent(type, sharedModel, jsonParam)
    }
}
