/*
 * Sets up the native side of a bridge tunnel when constructed. It registers the notification event
 * on the tunnel, registers an IM bridge module and hands a CommonRNGBridge to IRNEngineService. It
 * then initialises RNBridgeManager with an event handler that pushes events through that same
 * bridge instance. After construction the object only reports its tunnel name.
 */
package com.bytedance.ttgame.module.rn.bridge;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.rn.IRNEventHandler;
import com.bytedance.ttgame.framework.gbridge.rn.RNBridgeManager;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;

import java.util.HashMap;

public class ReactEngineModule implements BaseModule {
    private static final String TAG = "ReactNativeModule";
    private IApplicationProvider mGameApplication;
    private static final String GMRNUnityNotification = "GMRNUnityNotification";
    private String mTunnel;

    public ReactEngineModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mGameApplication = application;
        IRNEngineService service = ServiceManager.get().getService(IRNEngineService.class);
        GBridgeManager.registerEvent(mTunnel, GMRNUnityNotification);
        // Any exception thrown by the steps below is caught and ignored, so construction never
        // fails. This includes the one raised when the service lookup above returned null.
        try {
            /*IM*/
            RNBridgeManager.registerModule(RNBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.im.bridge.ImModule", mGameApplication));
            final CommonRNGBridge commonRNGBridge = new CommonRNGBridge();
            service.registerRNAPI(commonRNGBridge);
            // Events from RNBridgeManager are forwarded only when their name is non-empty.
            // commonRNGBridge is final so the handler captures the very instance registered with
            // the service.
            RNBridgeManager.init(new IRNEventHandler() {
                @Override
                public void sendMessage(String eventName, HashMap map) {
                    if(!TextUtils.isEmpty(eventName)){
                        commonRNGBridge.sendMessage(eventName, map);
                    }
                }
            });
        } catch (Exception e){}
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }


}
