/*
 * Maps raw thermal levels 4–5 to 1, 6–7 to 2 and any other level to 0, then forwards the mapped
 * value and the raw level to the shared CallbackDispatcher.
 */
package vendor.xiaomi;

import gamehelper.callback.ThermalLevelListener;
import app.turbo.CallbackDispatcher;

public class XiaomiThermalListener extends ThermalLevelListener {

    @Override
    public void onThermalLevel(int level) {
        int result = 0;
        if (level >= 4 && level <= 5) {
            result = 1;
        } else if (level >= 6 && level <= 7) {
            result = 2;
        }
        CallbackDispatcher.Holder.INSTANCE.notifyFrequency(result, level);
    }

}
