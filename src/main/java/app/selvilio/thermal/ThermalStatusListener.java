/*
 * Forwards Android thermal status changes to CallbackDispatcher. It needs API 29, where this
 * listener exists. The first argument is a band: NONE gives 0, LIGHT and MODERATE give 1, and
 * SEVERE through SHUTDOWN give 2. The second argument is the platform status value from 0 to 6.
 * LIGHT lands in band 1 here, while the Honor listener puts its status 1 in band 0. Unknown values
 * are ignored.
 */
package app.selvilio.thermal;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.PowerManager;

import app.turbo.CallbackDispatcher;

@TargetApi(Build.VERSION_CODES.Q)
public class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    @Override
    public void onThermalStatusChanged(int status) {
        switch (status) {
            case PowerManager.THERMAL_STATUS_NONE:
                CallbackDispatcher.Holder.INSTANCE.notifyFrequency(0, 0);
                break;
            case PowerManager.THERMAL_STATUS_LIGHT:
                CallbackDispatcher.Holder.INSTANCE.notifyFrequency(1, 1);
                break;
            case PowerManager.THERMAL_STATUS_MODERATE:
                CallbackDispatcher.Holder.INSTANCE.notifyFrequency(1, 2);
                break;
            case PowerManager.THERMAL_STATUS_SEVERE:
                CallbackDispatcher.Holder.INSTANCE.notifyFrequency(2, 3);
                break;
            case PowerManager.THERMAL_STATUS_CRITICAL:
                CallbackDispatcher.Holder.INSTANCE.notifyFrequency(2, 4);
                break;
            case PowerManager.THERMAL_STATUS_EMERGENCY:
                CallbackDispatcher.Holder.INSTANCE.notifyFrequency(2, 5);
                break;
            case PowerManager.THERMAL_STATUS_SHUTDOWN:
                CallbackDispatcher.Holder.INSTANCE.notifyFrequency(2, 6);
                break;
        }
    }
}
