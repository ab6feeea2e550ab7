package com.bytedance.ttgame.module.gamevideoplayer.impl.nativeplayer

import android.app.Activity
import com.bytedance.gmvideoplayer.core.impl_native.floating.ViewChangeListener
import com.bytedance.gmvideoplayer.player.base.api.PlayerStateListener
import gsdk.impl.gamevideoplayer.nativeplayer.BaseFloatingPlayer
import gsdk.impl.gamevideoplayer.nativeplayer.GameEventTracker

/**
 * The floating player the native player service hands out: BaseFloatingPlayer plus the events it
 * reports (state changes and switches between window and fullscreen, with the url).
 */
class FloatingPlayer(activity: Activity, x: Int, y: Int, width: Int, height: Int) :
    BaseFloatingPlayer(activity, x, y, width, height) {

    /**
     * Kept here so both listeners can tag their events with it; events sent before the first
     * setUrl carry null for the url.
     */
    private var url: String? = null

    init {
        getBehaviour().addPlayerStateListener(object : PlayerStateListener {
            override fun onPlayerStateChanged(state: Int, subState: Int, msg: String?) {
                // Every state change is reported, with subState as "code" and the player's message
                // as it came.
                GameEventTracker.newEvent("gmvideoplayer_floating_state")
                    .addParam("url", url)
                    .addParam("state", state)
                    .addParam("code", subState)
                    .addParam("message", msg)
                    .send()
            }

            // Load-state changes are not reported.
            override fun onLoadStateChanged(loadState: Int) {
            }
        })
        getFloatingWindow().setViewChangeListener(object : ViewChangeListener {
            override fun onViewIndexChanged(index: Int) {
                // The event says whether the window moved to the fullscreen view; any other index
                // counts as not fullscreen.
                GameEventTracker.newEvent("gmvideoplayer_floating_view")
                    .addParam("url", url)
                    .addParam("fullscreen", index == ViewChangeListener.INDEX_FULLSCREEN)
                    .send()
            }
        })
    }

    override fun setUrl(url: String) {
        // Stored before super.setUrl, so a state change reported during that call already carries
        // the new url.
        this.url = url
        super.setUrl(url)
    }
}
