package com.bytedance.ttgame.module.location.impl;

import com.bytedance.bdlocation.BDLocation;

/**
 * Receives the outcome of a location request: either a location or a failure message.
 */
public interface LocationCallback {
    /**
     * On get location.
     *
     * @param location the result location
     */
    public void onGetLocation(BDLocation location);

    /**
     * On failed.
     *
     * @param message error info
     */
    public void onFailed(String message);
}
