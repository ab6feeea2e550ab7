/*
 * Listener that ThermalTask calls with the bundle's thermal level.
 */
package gamehelper.callback;

public abstract class ThermalLevelListener implements ThermalListener {

    /**
     * 回调
     */
    public abstract void onThermalLevel(int level);
}
