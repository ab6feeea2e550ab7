/*
 * Presents a UG panel item through the GSDK ITTPanelItem interface, reading its text, icon and
 * channel type from the wrapped item on each call. Every getter tolerates a null item, returning
 * 0, an empty string or null instead. getItemType translates the UG channel enum into the
 * TTShareItemType constant of the same name.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.ITTPanelItem;
import com.bytedance.ttgame.module.share.api.panel.TTPanelItemViewHolder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

/**
 * UG 面板项的转换类
 */
public class PanelItemAdapter implements ITTPanelItem {

    private com.bytedance.ug.sdk.share.api.panel.PanelItem item;

    public PanelItemAdapter(com.bytedance.ug.sdk.share.api.panel.PanelItem item) {
        this.item = item;
    }

    @Override
    public int getTextId() {
        // Android never uses 0 as a valid resource id, so 0 also stands for "none" when no item is
        // wrapped.
        return item == null ? 0 : item.getTextId();
    }

    @Override
    public String getTextStr() {
        // Returns an empty string, not null, when no item is wrapped.
        return item == null ? "" : item.getTextStr();
    }

    @Override
    public int getIconId() {
        return item == null ? 0 : item.getIconId();
    }

    @Override
    public String getIconUrl() {
        return item == null ? "" : item.getIconUrl();
    }

    @Override
    public TTPanelItemType getItemType() {
        if (item == null) return null;
        // The UG item type is cast to ShareChannelType, and the switch below maps each listed
        // channel to the GSDK constant with the same name.
        com.bytedance.ug.sdk.share.api.panel.ShareChannelType channelType = (com.bytedance.ug.sdk.share.api.panel.ShareChannelType) item.getItemType();
        // Stays null for any channel the switch does not list, so callers must handle a null type
        // even when an item exists.
        TTPanelItemType itemType = null;
        switch (channelType) {
            case QQ:
                itemType = TTShareItemType.QQ;
                break;
            case WX:
                itemType = TTShareItemType.WX;
                break;
            case LINE:
                itemType = TTShareItemType.LINE;
                break;
            case KAKAO:
                itemType = TTShareItemType.KAKAO;
                break;
            case QZONE:
                itemType = TTShareItemType.QZONE;
                break;
            case WEIBO:
                itemType = TTShareItemType.WEIBO;
                break;
            case DOUYIN:
                itemType = TTShareItemType.DOUYIN;
                break;
            case DOUYIN_IM:
                itemType = TTShareItemType.DOUYIN_IM;
                break;
            case SYSTEM:
                itemType = TTShareItemType.SYSTEM;
                break;
            case TIKTOK:
                itemType = TTShareItemType.TIKTOK;
                break;
            case TWITTER:
                itemType = TTShareItemType.TWITTER;
                break;
            case FACEBOOK:
                itemType = TTShareItemType.FACEBOOK;
                break;
            case WHATSAPP:
                itemType = TTShareItemType.WHATSAPP;
                break;
            case INSTAGRAM:
                itemType = TTShareItemType.INSTAGRAM;
                break;
            case WX_TIMELINE:
                itemType = TTShareItemType.WX_TIMELINE;
                break;
            case MESSENGER:
                itemType = TTShareItemType.MESSENGER;
                break;
            case IMAGE_SHARE:
                itemType = TTShareItemType.IMAGE_SHARE;
                break;
            case VK:
                itemType = TTShareItemType.VK;
                break;
            default:
                break;
        }
        // For example, a WX_TIMELINE item returns TTShareItemType.WX_TIMELINE, and a channel
        // outside the eighteen listed cases returns null.
        return itemType;
    }

    @Override
    public void onItemClick(TTPanelItemViewHolder holder, TTPanelItemType shareItemType, TTShareModel shareModel) {

    }

    @Override
    public void setItemView(TTPanelItemViewHolder holder) {

    }
}
