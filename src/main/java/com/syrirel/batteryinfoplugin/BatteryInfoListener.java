/*
 * Callback contract for battery percentage and charging-state changes.
 */
package com.syrirel.batteryinfoplugin;

public interface BatteryInfoListener {
	void DetectRemainingBatteryChanged(int quantityOfElectricity);
	void DetectChargingStatusChanged(boolean isChargingStatus);
}
