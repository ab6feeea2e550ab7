/*
 * Static helpers that switch Cronet traffic on or off and refresh its configuration through the
 * shared CronetClient. Both go through requireCronetEngine, which throws when NetworkSelector
 * reports Cronet unusable. That exception, like any other, is caught and printed, so configure
 * then returns false and refresh does nothing.
 */
package com.bytedance.ttnet;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetClient;

public class CronetControl {

    public static final int VALUE_MINUS_ONE = -1;
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;
    public static final int VALUE_FOUR = 4;
    public static final int VALUE_FIVE = 5;
    public static final int VALUE_SIX = 6;
    public static final int VALUE_SEVEN = 7;
    public static final int VALUE_EIGHT = 8;

    private static final String TAG = CronetControl.class.getSimpleName();
    /*
     * turn on/off cronet traffic
     *   true, enable cronet traffic
     *   false, disable cronet traffic
     * return flag of operation succeeded.
     */
    public static boolean configure(boolean enable) {
        boolean result = false;
        try {
            CronetClient cronetApi = requireCronetEngine();
            if (cronetApi != null) {
                result = cronetApi.configure(enable);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     * refresh cronet configure.
     */
    public static void refresh() {
        try {
            CronetClient cronetApi = requireCronetEngine();
            if (cronetApi != null) {
                cronetApi.refresh();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws instead of returning null, so callers never reach CronetClient when the selector's
     * checks fail. The client is obtained with the TTNet dependency's context.
     */
    private static CronetClient requireCronetEngine() {
        if (!NetworkSelector.isCronetUsable()) {
            throw new UnsupportedOperationException("Cronet is not enabled");
        }
        return CronetClient.getInstance(TTNetInit.getTTNetDepend().getContext());
    }

}
