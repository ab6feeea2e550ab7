/*
 * Module API for the age gate: running collection on an Activity, reading and setting the status
 * flag, and judging through IAgeGateResultCallback, where a failure also delivers an
 * AgeGateResult. The four @InternalApi getters expose a confirm-info flag, a window type, an age
 * limit and a checkbox default.
 */
package com.bytedance.ttgame.module.compliance.api.agegate;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

/**
 * <b>Description</b> 年龄卡
 */
public interface IAgeGateService extends IModuleApi {
    /**
     * 查询年龄信息收集状态
     */
    boolean queryAgeGateStatus();

    /**
     * 修改年龄信息收集状态
     */
    void modifyAgeGateStatus(boolean status);

    /**
     * 进行年龄卡信息收集
     */
    void ageGate(Activity activity, IAgeGateCallback callback);

    /**
     * 调用年龄卡
     */
    void judgeAgeGate(IAgeGateResultCallback<AgeGateResult> resultCallback);

    @InternalApi
    boolean getShouldShowAgeConfirmInfo();

    @InternalApi
    int getWindowTypeWithDefaultStrategy();

    @InternalApi
    int getAgeLimitWithDefaultStrategy();

    @InternalApi
    boolean getCheckboxDefaultStatus();


}
