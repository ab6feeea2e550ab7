package com.bytedance.ttgame.module.loccom.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;

/**
 * The device's location as the server sees it from its IP address.
 */
public interface ILocationCommonService extends IModuleApi {

    /**
     * Asks the server; the callback gets the location or the error.
     */
    void getLocationByIp(Context context, LocationCallback<Location> callback);

    /**
     * Asks the server and blocks until it answers; null on failure. Not on the main thread.
     */
    Location getLocationByIpSync(Context context);

    /**
     * The last location saved on the device, or null when there is none.
     */
    Location getLocationInfo(Context context);
}
