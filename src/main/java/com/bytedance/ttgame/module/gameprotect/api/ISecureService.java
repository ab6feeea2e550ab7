/*
 * Service contract for the game-protection module, obtained through the module service registry
 * because it extends IModuleApi. Callers pass in device and user context. They exchange raw packet
 * bytes through matching upload and get pairs that report status as GSDKError. Emulator and
 * screen-recording checks run either as direct queries or through callbacks.
 */
package com.bytedance.ttgame.module.gameprotect.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface ISecureService extends IModuleApi {
    String getPayEnv();

    void setParams(String did, String iid);

    void setUserInfo(int userType, String roleId, String serverId);

    void setPriority(int priority);

    GSDKError uploadPacketText(byte[] data);

    byte[] getGPPacketText();

    String getEmulatorType();

    int getIsEmulatorResult();

    void isEmulator(ISecureEmulatorCallback callback);

    void isEmulatorBackUp(ISecureEmulatorCallback callback);

    long emulatorJudgmentWaitTime();

    boolean canShowVisitor();

    GSDKError uploadPacketData(byte[] data);

    byte[] getGPPacketData();

    // 屏幕检测
    void isFrameCapture(ISecureFrameCaptureCallBack callBack);
    void isFrameCapture(ISecureFrameCaptureCallBack callBack, long timeOutMillis);

    void reportRiskInfo(String reportType);
}
