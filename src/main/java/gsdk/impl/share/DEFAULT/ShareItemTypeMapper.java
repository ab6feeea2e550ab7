/*
 * Maps the share library's ShareChannelType to the game SDK's TTShareItemType by matching constant
 * names for the 18 listed channels. PanelContentWrapper.toShareModel uses it to carry a content's
 * channel back into a TTShareModel. A null input, or any channel without a case, returns null
 * instead of throwing.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

public class ShareItemTypeMapper {

    /**
     * Callers get null both for a null argument and for an unlisted channel, so they cannot tell
     * the two apart and must handle null either way.
     */
    public static TTShareItemType toShareItemType(com.bytedance.ug.sdk.share.api.panel.ShareChannelType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case WX:
                return TTShareItemType.WX;
            case WX_TIMELINE:
                return TTShareItemType.WX_TIMELINE;
            case QQ:
                return TTShareItemType.QQ;
            case QZONE:
                return TTShareItemType.QZONE;
            case WEIBO:
                return TTShareItemType.WEIBO;
            case VK:
                return TTShareItemType.VK;
            case LINE:
                return TTShareItemType.LINE;
            case KAKAO:
                return TTShareItemType.KAKAO;
            case FACEBOOK:
                return TTShareItemType.FACEBOOK;
            case MESSENGER:
                return TTShareItemType.MESSENGER;
            case TWITTER:
                return TTShareItemType.TWITTER;
            case SYSTEM:
                return TTShareItemType.SYSTEM;
            case WHATSAPP:
                return TTShareItemType.WHATSAPP;
            case INSTAGRAM:
                return TTShareItemType.INSTAGRAM;
            case TIKTOK:
                return TTShareItemType.TIKTOK;
            case DOUYIN:
                return TTShareItemType.DOUYIN;
            case DOUYIN_IM:
                return TTShareItemType.DOUYIN_IM;
            case IMAGE_SHARE:
                return TTShareItemType.IMAGE_SHARE;
            default:
                return null;
        }
    }
}
