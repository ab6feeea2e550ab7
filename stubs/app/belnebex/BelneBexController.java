package app.belnebex;

import android.content.Context;

import com.oplus.ocs.base.common.api.OplusApi;

/**
 * Stand-in for the vendor boost client's controller: the process's one client, built on the unit
 * that reaches the device.
 */
public class BelneBexController extends OplusApi {
    public static BelneBexController oplusApi;

    public final Context context;
    public final BelneBexUnit unit;

    public BelneBexController(Context context, BelneBexUnit unit) {
        this.context = context;
        this.unit = unit;
        addThis2Cache();
    }
}
