package com.bytedance.ug.sdk.share.impl.event;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.utils.EventUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-log events of the share panel.
 */
public class ShareEventReporter {

    public static void sendShowPanelEvent(ShareContent shareContent) {
        EventUtils.onEventV3("ug_sdk_share_panel_show", baseParams(shareContent));
    }

    public static void sendShareChannelClick(ShareContent shareContent, boolean isChannel) {
        sendShareChannelClick(shareContent, isChannel, null);
    }

    /**
     * itemName names an item of the app's own (not a channel).
     */
    public static void sendShareChannelClick(ShareContent shareContent, boolean isChannel, String itemName) {
        // A null content still sends the event, only without panel_id and resource_id.
        JSONObject params = baseParams(shareContent);
        try {
            // A channel click logs the content's channel name; otherwise, or with no content,
            // itemName is logged, and a null itemName leaves channel_type out, since put with null
            // removes the key.
            params.put("channel_type", isChannel && shareContent != null
                    ? ShareChannelType.getShareChannelName(shareContent.getShareChanelType()) : itemName);
        } catch (JSONException ignored) {
        }
        EventUtils.onEventV3("ug_sdk_share_channel_click", params);
    }

    private static JSONObject baseParams(ShareContent shareContent) {
        JSONObject params = new JSONObject();
        if (shareContent != null) {
            try {
                params.put("panel_id", shareContent.getPanelId());
                params.put("resource_id", shareContent.getResourceId());
            } catch (JSONException ignored) {
            }
        }
        return params;
    }
}
