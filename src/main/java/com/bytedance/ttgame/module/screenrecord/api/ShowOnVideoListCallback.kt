/*
 * Callback that receives the fetched OnlineVideos through onResult and also inherits the members
 * of IProgressable.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface ShowOnVideoListCallback:IProgressable {
    fun onResult(result:OnlineVideos)
}
