package com.bytedance.ttgame.rocketapi.callback;

/**
 * Told each time a watched state (charging, headset plugged) changes.
 */
public interface StateChangedCallback {
    /**
     * status is the state after the change, not the one before it.
     */
    void stateChanged(boolean status);
}
