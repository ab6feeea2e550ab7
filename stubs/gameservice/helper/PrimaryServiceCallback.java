package gameservice.helper;

import android.os.Binder;

/**
 * Stand-in for the callback binder the primary game scene service reports status to; it belongs
 * to the helper whose connection receives the reports.
 */
public class PrimaryServiceCallback extends Binder {
    public final CrossProcessMonitorMethod helper;

    public PrimaryServiceCallback(CrossProcessMonitorMethod helper) {
        this.helper = helper;
    }
}
