package com.bytedance.ttgame.module.loccom.impl;

import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The IP location service: answers from LocationCommon, which it sets up with the SDK config
 * and starts (the saved location is looked up again) before the first use.
 */
public class LocationCommonService implements ILocationCommonService {

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * This is static, so the set-up runs once per process however many service instances exist.
     */
    private static final AtomicBoolean sInited = new AtomicBoolean(false);

    @Override
    public void getLocationByIp(Context context, LocationCallback<Location> callback) {
        // These strings name the interface, class, method, parameter types and return type. Keep
        // them in step with the signature when it changes.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationByIp", new String[]{"android.content.Context", "com.bytedance.ttgame.module.loccom.api.callback.LocationCallback"}, "void");
        // Runs before the call so that LocationCommon has its config before the first lookup.
        ensureInit();
        LocationCommon.getLocationByIp(context, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationByIp", new String[]{"android.content.Context", "com.bytedance.ttgame.module.loccom.api.callback.LocationCallback"}, "void");
    }

    @Override
    public Location getLocationByIpSync(Context context) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationByIpSync", new String[]{"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        ensureInit();
        Location location = LocationCommon.getLocationByIp(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationByIpSync", new String[]{"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        return location;
    }

    @Override
    public Location getLocationInfo(Context context) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationInfo", new String[]{"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        ensureInit();
        // Reads only what was saved and makes no request. On the first call, the lookup started by
        // ensureInit may not have saved anything yet, so this can be null.
        Location location = LocationCommon.getLocationInfoFromSp(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.loccom.api.ILocationCommonService", "com.bytedance.ttgame.module.loccom.impl.LocationCommonService", "getLocationInfo", new String[]{"android.content.Context"}, "com.bytedance.ttgame.sdk.module.location.model.Location");
        return location;
    }

    /**
     * LocationCommon needs its logger and the app id allow list before any lookup; then the
     * location is looked up in the background and saved, as getLocationInfo answers from it.
     */
    private static void ensureInit() {
        // compareAndSet lets exactly one caller run the set-up. Other callers do not wait for it
        // to finish.
        if (sInited.compareAndSet(false, true)) {
            IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
            // init must come before reportLocation, as the lookup needs the logger and the allow
            // list.
            LocationCommon.init(mainService.getSdkConfig());
            LocationCommon.reportLocation((Application) mainService.getAppContext().getApplicationContext());
        }
    }
}
