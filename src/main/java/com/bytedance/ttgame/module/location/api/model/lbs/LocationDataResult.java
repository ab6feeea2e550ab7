package com.bytedance.ttgame.module.location.api.model.lbs;

import com.bytedance.ttgame.sdk.module.location.model.Location;

/**
 * The result of a location request: the device's current location.
 */
public class LocationDataResult {
    /**
     * Coordinates and place names come from the fix; the names stay empty when the address lookup
     * fails.
     */
    public Location location;

    public LocationDataResult(Location location) {
        this.location = location;
    }
}
