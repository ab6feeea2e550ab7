package com.bytedance.gmvideoplayer.player.base.api;

/**
 * seekTo takes seconds. FloatingPlayerManager reports -1.0 for time and duration when a behaviour
 * lacks this interface.
 */
public interface DemandPlayerBehaviour extends PlayerBehaviour {

    // region getters

    double getDuration();

    /**
     * The time and duration in FloatingPlayerManager's dismiss report come from these getters.
     */
    double getTime();

    // endregion
    // region action

    void seekTo(double seconds);

    // endregion
    // region setters

    void setData(DataSource data);

    void setLoop(boolean loop);

    void setSpeed(double speed);

    // endregion
}
