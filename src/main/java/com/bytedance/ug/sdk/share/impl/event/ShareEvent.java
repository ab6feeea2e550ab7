/*
 * Sends two share-dialog analytics events through EventUtils.onEventV3, one when a dialog is shown
 * and one on a click. Both build their JSON through dialogParams, so each event carries popup_type
 * and, for non-null content, channel_type and panel_id; the click event adds click_result.
 */
package com.bytedance.ug.sdk.share.impl.event;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.utils.EventUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-log events of the share dialogs (a token dialog shown, a click on it).
 */
public class ShareEvent {

    public static void sendShareDialogShowEvent(ShareContent shareContent, String popupType) {
        EventUtils.onEventV3("ug_sdk_share_popup_show", dialogParams(shareContent, popupType));
    }

    public static void sendShareDialogClickEvent(ShareContent shareContent, String popupType, String clickResult) {
        JSONObject params = dialogParams(shareContent, popupType);
        try {
            // If put fails, the exception is dropped and the event is still sent without
            // click_result.
            params.put("click_result", clickResult);
        } catch (JSONException ignored) {
        }
        EventUtils.onEventV3("ug_sdk_share_popup_click", params);
    }

    private static JSONObject dialogParams(ShareContent shareContent, String popupType) {
        JSONObject params = new JSONObject();
        try {
            params.put("popup_type", popupType);
            // Null content is allowed and yields an event with only popup_type.
            if (shareContent != null) {
                params.put("channel_type", ShareChannelType.getShareChannelName(shareContent.getShareChanelType()));
                params.put("panel_id", shareContent.getPanelId());
            }
        } catch (JSONException ignored) {
        }
        return params;
    }
}
