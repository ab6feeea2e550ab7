package gamehelper.callback;

/**
 * Callback
 */
public interface ThermalListener {
}
