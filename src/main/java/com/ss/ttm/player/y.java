package com.ss.ttm.player;

/**
 * Playback parameters handed to the player: the speed, where 1 is normal.
 */
public class y {
    /**
     * Defaults to 1, so playback runs at normal speed until b is called.
     */
    private float speed = 1f;

    /** Sets the speed and returns these parameters. */
    public y b(float speed) {
        this.speed = speed;
        return this;
    }

    public float getSpeed() {
        return speed;
    }
}
