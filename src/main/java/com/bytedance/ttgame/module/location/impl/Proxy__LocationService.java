/*
 * Wraps a LocationService and forwards every ILocationService call to it, bracketing each
 * delegated call with an enter and an exit notification on the delegate's moduleApiMonitor. Both
 * notifications carry the same module key, interface name, implementation name, method name,
 * parameter type names and return type name, so a listener can pair each exit with its enter and
 * tell overloads apart by their parameter lists. One delegate is created with the proxy and shared
 * by every call. getProxy hands out that same instance, and calls made on it directly produce no
 * notifications. Return values and callbacks pass through unchanged.
 */
package com.bytedance.ttgame.module.location.impl;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.location.api.ILocationService;
import com.bytedance.ttgame.module.location.api.callback.LbsCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import java.util.List;
import java.util.Map;

public class Proxy__LocationService implements ILocationService {

    /**
     * Created eagerly when the proxy is constructed. Every method also reads this object's
     * moduleApiMonitor field, so that field has to be non-null before any interface method is
     * called here.
     */
    private LocationService proxy = new LocationService();

    /**
     * Returns the raw delegate typed as the interface, so callers who use it directly skip both
     * monitor notifications.
     */
    public ILocationService getProxy() {
        return proxy;
    }

    @Override
    public void deletePoiPoint(String poiId, List poiIdList, LbsCallback callback) {
        // The type names are plain string literals, so any change to this method's signature must
        // be mirrored here and in the exit call by hand. Without a try/finally, an exception from
        // the delegate propagates before onProxyApiExit runs, so that enter is left unpaired.
        proxy.moduleApiMonitor.onProxyApiEnter("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "deletePoiPoint", new String[]{"java.lang.String","java.util.List","com.bytedance.ttgame.module.location.api.callback.LbsCallback"}, "void");
        proxy.deletePoiPoint(poiId, poiIdList, callback);
        proxy.moduleApiMonitor.onProxyApiExit("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "deletePoiPoint", new String[]{"java.lang.String","java.util.List","com.bytedance.ttgame.module.location.api.callback.LbsCallback"}, "void");
    }

    @Override
    public Location getLocationByIp(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "getLocationByIp", new String[]{"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        // The result is held in a local so the exit can be reported before returning. It is
        // returned as-is, null included.
        Location __default = proxy.getLocationByIp(context);
        proxy.moduleApiMonitor.onProxyApiExit("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "getLocationByIp", new String[]{"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        return __default;    }

    @Override
    public Location getLocationInfo(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "getLocationInfo", new String[]{"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        // Same pattern as getLocationByIp, differing only in the method name passed to the monitor
        // and the delegated call.
        Location __default = proxy.getLocationInfo(context);
        proxy.moduleApiMonitor.onProxyApiExit("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "getLocationInfo", new String[]{"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        return __default;    }

    @Override
    public void getNearPoiData(Activity activity, String poiId, double latitude, double longitude, int networkType, List poiIdList, LbsCallback callback) {
        // First of two getNearPoiData overloads; its seven-entry type array (Activity first) is
        // what lets the monitor tell it from the eight-entry variant below.
        proxy.moduleApiMonitor.onProxyApiEnter("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "getNearPoiData", new String[]{"android.app.Activity","java.lang.String","double","double","int","java.util.List","com.bytedance.ttgame.module.location.api.callback.LbsCallback"}, "void");
        proxy.getNearPoiData(activity, poiId, latitude, longitude, networkType, poiIdList, callback);
        proxy.moduleApiMonitor.onProxyApiExit("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "getNearPoiData", new String[]{"android.app.Activity","java.lang.String","double","double","int","java.util.List","com.bytedance.ttgame.module.location.api.callback.LbsCallback"}, "void");
    }

    @Override
    public void getNearPoiData(String poiId, double latitude1, double latitude2, double longitude1, double longitude2, int networkType, List poiIdList, LbsCallback callback) {
        // The two latitudes and two longitudes are forwarded in the same order they arrive
        // (latitude1, latitude2, longitude1, longitude2), with no checks or reordering at this
        // layer.
        proxy.moduleApiMonitor.onProxyApiEnter("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "getNearPoiData", new String[]{"java.lang.String","double","double","double","double","int","java.util.List","com.bytedance.ttgame.module.location.api.callback.LbsCallback"}, "void");
        proxy.getNearPoiData(poiId, latitude1, latitude2, longitude1, longitude2, networkType, poiIdList, callback);
        proxy.moduleApiMonitor.onProxyApiExit("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "getNearPoiData", new String[]{"java.lang.String","double","double","double","double","int","java.util.List","com.bytedance.ttgame.module.location.api.callback.LbsCallback"}, "void");
    }

    @Override
    public void reportPoiData(Activity activity, String poiId, String poiName, Map extra, double latitude, double longitude, LbsCallback callback) {
        // This overload carries explicit coordinates, so its type array has seven entries against
        // five for the variant below; the monitor sees the same method name for both.
        proxy.moduleApiMonitor.onProxyApiEnter("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "reportPoiData", new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.util.Map","double","double","com.bytedance.ttgame.module.location.api.callback.LbsCallback"}, "void");
        proxy.reportPoiData(activity, poiId, poiName, extra, latitude, longitude, callback);
        proxy.moduleApiMonitor.onProxyApiExit("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "reportPoiData", new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.util.Map","double","double","com.bytedance.ttgame.module.location.api.callback.LbsCallback"}, "void");
    }

    @Override
    public void reportPoiData(Activity activity, String poiId, String poiName, Map extra, LbsCallback callback) {
        // The coordinate-free overload; everything, including a null extra map, is passed through
        // untouched.
        proxy.moduleApiMonitor.onProxyApiEnter("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "reportPoiData", new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.util.Map","com.bytedance.ttgame.module.location.api.callback.LbsCallback"}, "void");
        proxy.reportPoiData(activity, poiId, poiName, extra, callback);
        proxy.moduleApiMonitor.onProxyApiExit("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "reportPoiData", new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.util.Map","com.bytedance.ttgame.module.location.api.callback.LbsCallback"}, "void");
    }

    @Override
    public void requestAndUpdateCurrentLocation(Activity activity, LbsCallback callback) {
        // The exit is reported when the delegate method returns, which says nothing about whether
        // the callback has fired by then.
        proxy.moduleApiMonitor.onProxyApiEnter("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "requestAndUpdateCurrentLocation", new String[]{"android.app.Activity","com.bytedance.ttgame.module.location.api.callback.LbsCallback"}, "void");
        proxy.requestAndUpdateCurrentLocation(activity, callback);
        proxy.moduleApiMonitor.onProxyApiExit("location:impl:DEFAULT", "com.bytedance.ttgame.module.location.api.ILocationService", "com.bytedance.ttgame.module.location.impl.LocationService", "requestAndUpdateCurrentLocation", new String[]{"android.app.Activity","com.bytedance.ttgame.module.location.api.callback.LbsCallback"}, "void");
    }

}
