/*
 * Callbacks that BatteryInfoPlugin's receiver calls when battery percentage or charging state
 * changes.
 */
package com.jn.deviceinfo.info;

public interface BatteryInfoListener
{
    // electric quantity
    void DetectRemainingBatteryChanged(int value);

    // charging status.
    void DetectChargingStatusChanged(boolean value);
}
