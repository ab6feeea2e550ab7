/*
 * Bridges the compliance protocol service: showing the license and privacy panels, checking the
 * protocol version and update type, recording agreement, running the license update guide and
 * fetching the agreement and privacy addresses. Every method looks up IProtocolService through
 * Rocket.getInstance() at call time, and the ones that need a screen pass the activity the
 * application provider currently reports. Results come back in three ways: sync methods return a
 * value directly, and requestProtocolAddress answers its GBridgeContext. The panel and guide
 * methods register a named event on this module's tunnel and later send it from the service
 * callback. setUserHasAgreedProtocolsUpdate and setAgreeConsent send nothing back.
 */
package com.bytedance.ttgame.module.compliance.bridge.protocol;

import android.app.Activity;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData;
import com.bytedance.ttgame.rocketapi.Rocket;

import org.json.JSONObject;

public class ProtocolModule implements BaseModule {
    /**
     * Event name sent once the license update guide reports whether the user agreed.
     */
    private static final String SHOW_LICENSE_UPDATE_GUIDAE_RESULT = "showLicenseUpdateGuideResult";
    /**
     * Event name shared by the license panel and the privacy panel, so a listener cannot tell from
     * the name alone which panel was closed.
     */
    private static final String MANAGEMENT_PANEL_CLOSED_RESULT = "requestManagementPanelClosedResult";

    /**
     * Public error code sent by requestProtocolAddress when the address lookup fails.
     */
    public static final int GSDK_ACCOUNT_CLIENT_OTHER = -105999;
    private IApplicationProvider mApplication;
    private String mTunnel;

    public ProtocolModule(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        mApplication = application;
    }

    @GBridgeMethod(callName = "requestShowLicense")
    public void requestShowLicense() {
        SdkLog.v("SdkInteraction", "start to requestShowLicense");
        // The close event is registered before the panel is opened, so it is in place by the time
        // the panel's close callback sends it.
        GBridgeManager.registerEvent(mTunnel, MANAGEMENT_PANEL_CLOSED_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        IProtocolService service = Rocket.getInstance().getComponent(IProtocolService.class);
        service.openProtocolPanel(activity, new IProtocolPanelCallback() {
            @Override
            public void OnPanelClosedByUser() {
                JSONObject result = new JSONObject();
                // The close event carries an empty JSON object; only its arrival tells the caller
                // the user closed the panel.
                GBridgeManager.sendEvent(mTunnel, MANAGEMENT_PANEL_CLOSED_RESULT, result);
            }
        });
    }

    @GBridgeMethod(callName = "requestShowPrivacyPolicy")
    public void requestShowPrivacyPolicy() {
        SdkLog.v("SdkInteraction", "start to requestShowLicense");
        // Registers the same close event name as requestShowLicense, so both panels report their
        // closing through one event.
        GBridgeManager.registerEvent(mTunnel, MANAGEMENT_PANEL_CLOSED_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        IProtocolService service = Rocket.getInstance().getComponent(IProtocolService.class);
        service.openPrivacyPanel(activity, new IProtocolPanelCallback() {
            @Override
            public void OnPanelClosedByUser() {
                JSONObject result = new JSONObject();
                GBridgeManager.sendEvent(mTunnel, MANAGEMENT_PANEL_CLOSED_RESULT, result);
            }
        });
    }

    /**
     * Marked sync: the boolean from the service is returned straight to the bridge caller instead
     * of going through a callback.
     */
    @GBridgeMethod(callName = "checkProtocolVersion", sync = true)
    public boolean checkProtocolVersion() {
        SdkLog.v("SdkInteraction", "checkProtocolVersion");
        IProtocolService service = Rocket.getInstance().getComponent(IProtocolService.class);
        return service.checkProtocolVersion();
    }

    @GBridgeMethod(callName = "checkProtocolUpdateType", sync = true)
    public int checkProtocolUpdateType() {
        SdkLog.v("SdkInteraction", "checkProtocolUpdateType");
        IProtocolService service = Rocket.getInstance().getComponent(IProtocolService.class);
        // The update type crosses the bridge as its enum ordinal, so the number depends on
        // declaration order: the first constant becomes 0, the second 1, and reordering the enum
        // changes what callers receive.
        return service.checkProtocolUpdateType().ordinal();
    }

    @GBridgeMethod(callName = "setUserHasAgreedProtocolsUpdate")
    public void setUserHasAgreedProtocolsUpdate() {
        SdkLog.v("SdkInteraction", "setUserHasAgreedProtocolsUpdate");
        IProtocolService service = Rocket.getInstance().getComponent(IProtocolService.class);
        service.setUserHasAgreedProtocolsUpdate();
    }

    @GBridgeMethod(callName = "showLicenseUpdateGuide")
    public void showLicenseUpdateGuide() {
        SdkLog.i("SdkInteraction", "start to call showLicenseUpdateGuide");
        Activity activity = mApplication.getCurrentActivity();
        // Registered before the guide is shown so the event exists when either callback sends it.
        GBridgeManager.registerEvent(mTunnel, SHOW_LICENSE_UPDATE_GUIDAE_RESULT);
        IProtocolService service = Rocket.getInstance().getComponent(IProtocolService.class);
        service.showLicenseUpdateGuide(activity, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasAgree) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "hasAgree", hasAgree);
                GBridgeManager.sendEvent(mTunnel, SHOW_LICENSE_UPDATE_GUIDAE_RESULT, result);
            }

            @Override
            public void onFailed(Boolean hasAgree) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "hasAgree", hasAgree);
                GBridgeManager.sendEvent(mTunnel, SHOW_LICENSE_UPDATE_GUIDAE_RESULT, result);
            }
        });
    }

    @GBridgeMethod(callName = "requestProtocolAddress")
    public void requestProtocolAddress(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "start to call requestProtocolAddress");
        Activity activity = mApplication.getCurrentActivity();
        IProtocolService service = Rocket.getInstance().getComponent(IProtocolService.class);
        service.protocolAddress(activity, new ICallback<ProtocolAddressData>() {
            @Override
            public void onSuccess(ProtocolAddressData data) {
                // Success answer: code 0, message "success" and the two addresses copied from
                // data.
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "success");
                BaseModule.add(jsonObject, "userAgreementUrl", data.userAgreementUrl);
                BaseModule.add(jsonObject, "privacyPolicy", data.privacyPolicy);
                bridgeContext.callBackResult(jsonObject);
                SdkLog.i("SdkInteraction", "requestProtocolAddress onSuccess callback");
            }

            @Override
            public void onFailed(ProtocolAddressData data) {
                JSONObject jsonObject = new JSONObject();
                // Failure answer: GSDK_ACCOUNT_CLIENT_OTHER (-105999) with message "fail" and no
                // address fields.
                BaseModule.add(jsonObject, "code", GSDK_ACCOUNT_CLIENT_OTHER);
                BaseModule.add(jsonObject, "message", "fail");
                bridgeContext.callBackResult(jsonObject);
                SdkLog.i("SdkInteraction", "requestProtocolAddress onFailed callback");
            }
        });
    }

    @GBridgeMethod(callName = "setAgreeConsent")
    public void setAgreeConsent(@GBridgeParam("isAgree") boolean isAgree) {
        SdkLog.i("SdkInteraction", "start to call setAgreeConsent");

        Activity activity = mApplication.getCurrentActivity();
        IProtocolService service = Rocket.getInstance().getComponent(IProtocolService.class);
        service.setAgreeConsent(activity, isAgree);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
