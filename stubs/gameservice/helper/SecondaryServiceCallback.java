package gameservice.helper;

import android.os.Binder;

/**
 * Stand-in for the callback binder the secondary game scene service reports status to; it belongs
 * to the helper whose connection receives the reports.
 */
public class SecondaryServiceCallback extends Binder {
    public final SecondaryMonitorMethod helper;

    public SecondaryServiceCallback(SecondaryMonitorMethod helper) {
        this.helper = helper;
    }
}
