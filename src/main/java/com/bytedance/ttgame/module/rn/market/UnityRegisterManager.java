/*
 * Keeps one static IUnityNotificationListener and delivers UnityMessage objects to it, logging
 * begin, error and end events around each delivery. It also builds UnityMessage instances from an
 * action and parameters. A separate helper pulls the rctModule query parameter out of a URI
 * string.
 */
package com.bytedance.ttgame.module.rn.market;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.react.framework.core.RNLogUtil;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;

import java.util.Map;
import java.util.Set;

public class UnityRegisterManager {
    public static final String ERROR_MESSAGE = "error_message";
    public static final String ICON_CLICK_ACTION = "show_icon";
    /**
     * Only one listener is kept, so registering again replaces it. A null argument leaves the
     * current listener in place.
     */
    private static IUnityNotificationListener rnUnityNotificationListener;

    public static void addOnUnityRegisterUpdateListener(IUnityNotificationListener iOnUnityRegisterUpdateListener) {
        if(iOnUnityRegisterUpdateListener == null){
            return;
        }
        rnUnityNotificationListener = iOnUnityRegisterUpdateListener;
    }

    public static void notifyUnityListener(UnityMessage message) {
        // Each log entry carries the action and params when the message is non-null and an empty
        // string otherwise. A null message is still passed to the listener.
        RNLogUtil.reportLog("rn_send_to_unity", "begin", message != null?"action:"+message.getAction()+"&params:"+message.getParams():"");

        if (rnUnityNotificationListener != null) {
            rnUnityNotificationListener.OnUnityRegisterUpdateListener(message);
        } else {
            // With no listener the message is dropped after this error log, and the end entry is
            // still written.
            RNLogUtil.reportLog("rn_send_to_unity", "error", message != null?"action:"+message.getAction()+"&params:"+message.getParams()+"&error:not have listener":"");
        }

        RNLogUtil.reportLog("rn_send_to_unity", "end", message != null?"action:"+message.getAction()+"&params:"+message.getParams():"");
    }

    public static UnityMessage produceMessage(String action, Map params) {
       // The short form fills the message and message type with empty strings.
       return produceMessage(action, params, "", "");
    }

    public static UnityMessage produceMessage(String action, Map params, String unityMessage, String messageType){
        UnityMessage unityMessageBean = new UnityMessage();
        unityMessageBean.setAction(action);
        unityMessageBean.setParams(params);
        unityMessageBean.setMessage(unityMessage);
        unityMessageBean.setMessageType(messageType);
        return unityMessageBean;
    }

    public static String getRtcModule(String rtcModuleString) {
        String rtcModuleKey = "rctModule";
        String rtcModuleValue = "";
        if (TextUtils.isEmpty(rtcModuleString)) return "";
        Uri uri = Uri.parse(rtcModuleString);
        if(!uri.isHierarchical()) return "";
        Set<String> params = uri.getQueryParameterNames();
        for (String key : params) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (rtcModuleKey.equals(key)) {
                String value = uri.getQueryParameter(key);
                // A parameter present without a value keeps the "" default.
                rtcModuleValue = value == null ? rtcModuleValue : value;
                break;
            }
        }
        return rtcModuleValue;
    }

}
