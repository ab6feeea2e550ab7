/*
 * Wraps a LocationCommonService and implements the same interface by forwarding each call to it.
 * Every forwarded call is bracketed by onProxyApiEnter and onProxyApiExit on the delegate's
 * moduleApiMonitor. Each of these calls passes the module name, interface, implementation class,
 * method name, parameter types and return type as strings. The exit call follows the delegate call
 * directly, so it is skipped if the delegate throws.
 */
package com.bytedance.ttgame.module.loccom.impl;

import android.content.Context;

import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;

public class Proxy__LocationCommonService implements ILocationCommonService {
    /**
     * Created once in the constructor and used for every forwarded call.
     */
    private LocationCommonService proxy;

    public Proxy__LocationCommonService() {

        this.proxy = new LocationCommonService();

    }

    /**
     * Returns the delegate itself, so calls made on it bypass the enter and exit monitoring.
     */
    public ILocationCommonService getProxy() {
        return this.proxy;

    }

    @Override
    public void getLocationByIp(Context context, LocationCallback callback) {

        // The type strings describe this method's signature, so keep them in step with the
        // interface if that signature changes.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationByIp", new String[]{"android.content.Context", "com.bytedance.ttgame.module.loccom.api.callback.LocationCallback"}, "void");
        this.proxy.getLocationByIp(context, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationByIp", new String[]{"android.content.Context", "com.bytedance.ttgame.module.loccom.api.callback.LocationCallback"}, "void");
    }

    @Override
    public Location getLocationByIpSync(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationByIpSync", new String[]{"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        // The result is held in a local so the exit hook runs before it is returned.
        Location res = this.proxy.getLocationByIpSync(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationByIpSync", new String[]{"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        return res;
        
    }

    @Override
    public Location getLocationInfo(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationInfo", new String[]{"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        // Follows the same order as the other methods: enter hook, delegate call, exit hook, then
        // return.
        Location res = this.proxy.getLocationInfo(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationInfo", new String[]{"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        return res;
    }

}
