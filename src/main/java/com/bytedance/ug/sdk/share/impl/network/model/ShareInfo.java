package com.bytedance.ug.sdk.share.impl.network.model;

import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.TokenShareInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the share backend says one channel of a panel shares: title, text, link, image, token and
 * the words of its token dialog.
 */
public class ShareInfo {
    private String channel;
    private String title;
    private String description;
    private String targetUrl;
    private String imageUrl;
    private String token;
    private TokenShareInfo tokenInfo;

    public String getChannel() {
        return channel;
    }

    /**
     * The infos of an answer {"data":{"info_list":[{"channel":..., ...}]}}.
     */
    public static List<ShareInfo> parseList(JSONObject body) {
        // Items that are not objects are skipped, and duplicate channels stay in their order. A
        // body with no data or no info_list gives an empty list.
        List<ShareInfo> infos = new ArrayList<>();
        JSONObject data = body.optJSONObject("data");
        JSONArray list = data != null ? data.optJSONArray("info_list") : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            ShareInfo info = new ShareInfo();
            // A missing key gives null, so the apply methods keep the content's own value for that
            // field.
            info.channel = item.optString("channel", null);
            info.title = item.optString("title", null);
            info.description = item.optString("description", null);
            info.targetUrl = item.optString("share_url", null);
            info.imageUrl = item.optString("image_url", null);
            info.token = item.optString("token", null);
            // A token_info that is absent or not an object leaves tokenInfo null, and the content
            // keeps its own token dialog words.
            JSONObject tokenInfo = item.optJSONObject("token_info");
            if (tokenInfo != null) {
                info.tokenInfo = new TokenShareInfo(tokenInfo.optString("title", null), tokenInfo.optString("tips", null));
            }
            infos.add(info);
        }
        return infos;
    }

    /**
     * A copy of the content with what the info has put in.
     */
    public static ShareContent applyToShareModel(ShareInfo info, ShareContent shareContent) {
        // The clone leaves the caller's content as it was. An empty value never overwrites a
        // field.
        ShareContent content = shareContent.clone();
        if (!TextUtils.isEmpty(info.title)) {
            content.setTitle(info.title);
        }
        if (!TextUtils.isEmpty(info.description)) {
            content.setText(info.description);
        }
        if (!TextUtils.isEmpty(info.targetUrl)) {
            content.setTargetUrl(info.targetUrl);
        }
        if (!TextUtils.isEmpty(info.imageUrl)) {
            content.setImageUrl(info.imageUrl);
        }
        return applyTokenToShareModel(info, content);
    }

    /**
     * Unlike applyToShareModel, this changes the given content itself and returns it.
     */
    public static ShareContent applyTokenToShareModel(ShareInfo info, ShareContent shareContent) {
        if (!TextUtils.isEmpty(info.token)) {
            shareContent.setShareToken(info.token);
        }
        if (info.tokenInfo != null) {
            shareContent.setTokenShareInfo(info.tokenInfo);
        }
        return shareContent;
    }
}
