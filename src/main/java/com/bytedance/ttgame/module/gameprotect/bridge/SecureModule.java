/*
 * Exposes the game-protection service to the game side over a named GBridge tunnel. Each bridge
 * method looks up ISecureService from ServiceManager on every call and forwards to it. Packet
 * bytes cross the bridge as Base64 text, and synchronous calls return their result directly. The
 * two screen-recording checks answer later by passing a map to the call's GBridgeContext, and both
 * build the same success and failure maps, so the game side can parse them with one handler.
 */
package com.bytedance.ttgame.module.gameprotect.bridge;

import android.util.Base64;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.gameprotect.api.common.SecureErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SecureModule implements BaseModule {

    /**
     * Tunnel name, set once at construction and returned by getBridgeTunnel.
     */
    private String mTunnel;

    public SecureModule(String tunnelName) {
        mTunnel = tunnelName;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(callName = "readPacketText", sync = true)
    public String readPacketText() {
        // The bytes are Base64-encoded with DEFAULT flags, which on Android adds line breaks to
        // long output, so the receiving side must accept newlines.
        byte[] data = ServiceManager.get().getService(ISecureService.class).getGPPacketText();
        return new String(Base64.encode(data, Base64.DEFAULT));
    }

    @GBridgeMethod(callName = "writePacketText", sync = true)
    public JSONObject writePacketText(@GBridgeParam("data") String data) {
        // The input must be valid Base64, because Android's decoder throws
        // IllegalArgumentException on malformed input and nothing here catches it.
        GSDKError result = ServiceManager.get().getService(ISecureService.class).uploadPacketText(Base64.decode(data, Base64.DEFAULT));

        SdkLog.i("SdkInteraction", "writePacketText result:" + result);

        // Flattens all five GSDKError fields, including the extra code and message, so the game
        // side sees the raw cause next to the module code.
        JSONObject jsonObject = new JSONObject();
        BaseModule.add(jsonObject, "code", result.getCode());
        BaseModule.add(jsonObject, "message", result.getMessage());
        BaseModule.add(jsonObject, "extraErrorCode", result.getExtraErrorCode());
        BaseModule.add(jsonObject, "extraErrorMessage", result.getExtraErrorMessage());
        BaseModule.add(jsonObject, "additionalInfo", result.getAdditionalInfo());
        return jsonObject;
    }

    /**
     * Bridge call with no return value; the integer goes to the service unchanged.
     */
    @GBridgeMethod(callName = "setPriority")
    public void setPriority(@GBridgeParam("data") int data) {
        SdkLog.i("SdkInteraction", "setPriority---data=" + data);
        ServiceManager.get().getService(ISecureService.class).setPriority(data);
    }

    @GBridgeMethod(callName = "setUserInfo")
    public void setUserInfo(@GBridgeParam("userType") int type,
                            @GBridgeParam("roleId") String roleId,
                            @GBridgeParam("serverId") String serverId) {
        SdkLog.i("SdkInteraction", "setUserInfo---userType=" + type + "---roleId=" + roleId + "---serverId=" + serverId);
        ServiceManager.get().getService(ISecureService.class).setUserInfo(type, roleId, serverId);
    }

    /**
     * Answers through gBridgeContext when the service calls the callback, not through a return
     * value.
     */
    @GBridgeMethod(callName = "isFrameCaptureWithTimeout")
    public void isFrameCaptureWithTimeout(@GBridgeParam GBridgeContext gBridgeContext, @GBridgeParam("timeout") long timeout) {
        SdkLog.i("SdkInteraction", "start to call isFrameCaptureWithTimeout, timeout = " + timeout);
        // Non-positive timeouts become 0 before reaching the service, so -5 and 0 both arrive as
        // 0, while 3000 passes through unchanged.
        ServiceManager.get().getService(ISecureService.class).isFrameCapture(new ISecureFrameCaptureCallBack() {
            @Override
            public void onSuccess(boolean checkSuccess, String detail) {
                // The success payload uses code 0 and carries the check's flag as result and the
                // detail string as detail.
                Map<String, Object> result = new HashMap<>();
                result.put("code", 0);
                result.put("message", "success");
                result.put("result", checkSuccess);
                result.put("detail", detail);
                gBridgeContext.callBackResult(result);
                SdkLog.i("SdkInteraction", "isFrameCaptureWithTimeout onSuccess callback, result: " + checkSuccess + " detail: " + detail);
            }

            @Override
            public void onFailure(String errorMsg) {
                // The failure payload uses IS_FRAME_CAPTURE_FAILED and repeats the service's
                // message under both message and errorMsg.
                Map<String, Object> result = new HashMap<>();
                result.put("code", SecureErrorCode.IS_FRAME_CAPTURE_FAILED);
                result.put("message", errorMsg);
                result.put("errorMsg", errorMsg);
                gBridgeContext.callBackResult(result);
                SdkLog.i("SdkInteraction", "isFrameCaptureWithTimeout onFailure callback, errorMsg: " + errorMsg);
            }
        }, timeout <= 0 ? 0 : timeout);

    }

    /**
     * Builds the same payloads as isFrameCaptureWithTimeout but calls the service overload without
     * a timeout, so any wait limit is left to the service. Its logs leave out the result details.
     */
    @GBridgeMethod(callName = "isFrameCapture")
    public void isFrameCapture(@GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "start to call isFrameCapture");
        ServiceManager.get().getService(ISecureService.class).isFrameCapture(new ISecureFrameCaptureCallBack() {
            @Override
            public void onSuccess(boolean checkSuccess, String detail) {
                Map<String, Object> result = new HashMap<>();
                result.put("code", 0);
                result.put("message", "success");
                result.put("result", checkSuccess);
                result.put("detail", detail);
                gBridgeContext.callBackResult(result);
                SdkLog.i("SdkInteraction", "isFrameCapture onSuccess callback");
            }

            @Override
            public void onFailure(String errorMsg) {
                Map<String, Object> result = new HashMap<>();
                result.put("code", SecureErrorCode.IS_FRAME_CAPTURE_FAILED);
                result.put("message", errorMsg);
                result.put("errorMsg", errorMsg);
                gBridgeContext.callBackResult(result);
                SdkLog.i("SdkInteraction", "isFrameCapture onFailure callback");
            }
        });
    }

}
