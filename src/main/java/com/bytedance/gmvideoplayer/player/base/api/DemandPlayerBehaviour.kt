package com.bytedance.gmvideoplayer.player.base.api

/**
 * seekTo takes seconds. FloatingPlayerManager reports -1.0 for time and duration when a behaviour
 * lacks this interface.
 */
interface DemandPlayerBehaviour : PlayerBehaviour {

    // region getters

    val duration: Double
    val time: Double

    // endregion
    // region action

    fun seekTo(seconds: Double)

    // endregion
    // region setters

    fun setData(data: DataSource)
    fun setLoop(loop: Boolean)
    fun setSpeed(speed: Double)

    // endregion
}
