/*
 * Module API for privacy protection: showing the agreement panel and returning the user's choice
 * through ICallback<Boolean>, and checking whether it was agreed. Internal members set whether the
 * panel may open and check for the privacy process and for verification.
 */
package com.bytedance.ttgame.module.compliance.api.privacy;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

/**
 *
 * <b>Description</b> 隐私保护
 *
 */
public interface IPrivacyService extends IModuleApi {
    /**
     * 展示隐私保护协议
     */
    void privacyProtection(Activity activity, ICallback<Boolean> callback);

    /**
     * Overload that passes an extra toast string along with the panel call.
     */
    void privacyProtection(Activity activity, String toast, ICallback<Boolean> callback);

    /**
     * 查询隐私保护协议状态
     */
    boolean isAgreedPrivacyProtection();

    @InternalApi
    void setOpenPrivacyPanel(boolean canOpen);

    @InternalApi
    boolean isPrivacyProtectionProcess(Context application);

    @InternalApi
    boolean isNeedPrivateVerify();
}
