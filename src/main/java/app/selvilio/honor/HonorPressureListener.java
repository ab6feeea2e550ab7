/*
 * Turns temperature pressure reports into notifyFrequency calls on the shared CallbackDispatcher.
 * The first argument folds the status into three bands: ordinals 0 and 1 give 0, 2 gives 1, and 3
 * and 4 give 2. The second argument keeps the status ordinal itself. Reports arrive on whatever
 * handler the listener was subscribed with, which in HonorSelviLio is its own diagnosis thread.
 */
package app.selvilio.honor;

import app.turbo.CallbackDispatcher;

import com.hihonor.mcs.system.diagnosis.core.pressure.PressureCallback;
import com.hihonor.mcs.system.diagnosis.core.pressure.PressurePayload;
import com.hihonor.mcs.system.diagnosis.core.pressure.TemperatureWatchPoint;

public class HonorPressureListener implements PressureCallback {

    @Override
    public void onPressureReported(PressurePayload pressure) {
        TemperatureWatchPoint hiTemperatureWatchPoint = pressure.getTemperatureWatchPoint();
        // A report without a watch point or status is ignored, so listeners get nothing rather
        // than a guessed level.
        if (hiTemperatureWatchPoint != null && hiTemperatureWatchPoint.getTemperatureStatus() != null) {
            // The mapping is keyed on enum ordinals, so it depends on the declaration order of the
            // status enum; any ordinal above 4 sends nothing.
            switch (hiTemperatureWatchPoint.getTemperatureStatus().ordinal()) {
                case 0:
                    CallbackDispatcher.Holder.INSTANCE.notifyFrequency(0, 0);
                    break;
                case 1:
                    CallbackDispatcher.Holder.INSTANCE.notifyFrequency(0, 1);
                    break;
                case 2:
                    CallbackDispatcher.Holder.INSTANCE.notifyFrequency(1, 2);
                    break;
                case 3:
                    CallbackDispatcher.Holder.INSTANCE.notifyFrequency(2, 3);
                    break;
                case 4:
                    CallbackDispatcher.Holder.INSTANCE.notifyFrequency(2, 4);
                    break;
            }
        }
    }
}
