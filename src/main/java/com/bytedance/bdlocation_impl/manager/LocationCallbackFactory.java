package com.bytedance.bdlocation_impl.manager;

import android.os.Handler;

import com.bytedance.bdlocation.callback.BDLocationCallback;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation_impl.service.DomesticLocationCallback;
import com.bytedance.bdlocation_impl.service.LocationCallbackServer;
import com.bytedance.bdlocation_impl.service.LocationHub;

/**
 * Picks the location callback wrapper by region.
 */
public class LocationCallbackFactory {
    private static LocationCallbackFactory instance;

    public static LocationCallbackFactory getInstance(){
        if(instance == null){
            synchronized (LocationCallbackFactory.class){
                if(instance == null){
                    instance = new LocationCallbackFactory();
                }
            }
        }
        return instance;
    }


    public BDLocationCallback create(BDLocationCallback callback,
                                     LocationOption option, LocationHub.LocateSession session,
                                     Handler handler){
        // Checked on every call, so a change to the over-seas setting applies to the next callback
        // created. Both wrappers get the same four arguments.
        return BDLocationConfig.isOverSeas()
                ? new LocationCallbackServer(callback, option, session, handler)
                : new DomesticLocationCallback(callback, option, session, handler);
    }
}
