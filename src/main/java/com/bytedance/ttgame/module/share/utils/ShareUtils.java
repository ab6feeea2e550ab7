package com.bytedance.ttgame.module.share.utils;

import com.bytedance.sdk.open.tiktok.base.AnchorObject;
import com.bytedance.sdk.open.tiktok.base.MicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYMicroAppInfo;
import com.bytedance.ug.sdk.share.channel.tiktok.model.TikTokExtra;

import java.util.ArrayList;

/**
 * The TikTok share helper that PanelContentWrapper loads by reflection: a share model's TikTok
 * fields as the TikTok channel's extra.
 */
public class ShareUtils {

    /**
     * The extra text and hashtags as given; the mini app and the anchor (its game extra as JSON
     * text) when the model has them.
     */
    public static TikTokExtra setExtraInfo(String extraParams, ArrayList<String> hashTag,
                                           TTDYMicroAppInfo dyMicroAppInfo, TTDYAnchorAppInfo dyAnchorAppInfo) {
        // The extra text and hashtags are set even when null; the TikTok extra receives them as
        // given.
        TikTokExtra extra = new TikTokExtra();
        extra.setExtra(extraParams);
        extra.setHashTagList(hashTag);
        if (dyMicroAppInfo != null) {
            // Filled only when the model has a mini app; otherwise the extra carries none.
            MicroAppInfo microAppInfo = new MicroAppInfo();
            microAppInfo.mAppId = dyMicroAppInfo.getAppId();
            microAppInfo.mAppTitle = dyMicroAppInfo.getAppTitle();
            microAppInfo.mAppUrl = dyMicroAppInfo.getAppUrl();
            microAppInfo.mDescription = dyMicroAppInfo.getDescription();
            extra.setMicroAppInfo(microAppInfo);
        }
        if (dyAnchorAppInfo != null) {
            AnchorObject anchorObject = new AnchorObject();
            // The business type is always set. The content is set only when there is a game extra,
            // so a null game extra leaves the anchor content at its default.
            anchorObject.mAnchorBusinessType = dyAnchorAppInfo.getAnchorBusinessType();
            if (dyAnchorAppInfo.getGameExtra() != null) {
                anchorObject.mAnchorContent = dyAnchorAppInfo.getGameExtra().toString();
            }
            extra.setAnchorObject(anchorObject);
        }
        return extra;
    }
}
