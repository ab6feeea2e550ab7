package com.bytedance.game.showmaker.lib.common.remote

import com.bytedance.game.showmaker.service.ShowMakerRemoteService

/** Whether the media service of the remote process is running (it hosts the multi-track mixer). */
object RemoteMediaService {
    const val TAG = "remote_media_service"

    /**
     * A lookup by TAG; false while the remote service hosts nothing under it.
     */
    fun isAvailable(): Boolean = ShowMakerRemoteService.findServiceByTag(TAG) != null
}
