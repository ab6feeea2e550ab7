package com.bytedance.ttgame.module.compliance.api.protocol;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData;

/**
 * User agreement and privacy policy: the panels, their addresses, the update guide and consent.
 */
public interface IProtocolService extends IModuleApi {

    void openProtocolPanel(Activity activity);

    void openProtocolPanel(Activity activity, IProtocolPanelCallback callback);

    void openPrivacyPanel(Activity activity, IProtocolPanelCallback callback);

    /**
     * True while an update of the terms waits; ProtocolService also stores the update type on each
     * check.
     */
    boolean checkProtocolVersion();

    LicenseUpdateType checkProtocolUpdateType();

    void setUserHasAgreedProtocolsUpdate();

    void showLicenseUpdateGuide(Activity activity, ICallback<Boolean> callback);

    void protocolAddress(Activity activity, ICallback<ProtocolAddressData> callback);

    /**
     * agree true records approval of the privacy policy, false a rejection.
     */
    void setAgreeConsent(Activity activity, boolean agree);

    /**
     * Sets whether the privacy panel may open; LicenseUpdateActivity clears it when it closes.
     */
    void setOpenPrivacyPanel(boolean open);
}
