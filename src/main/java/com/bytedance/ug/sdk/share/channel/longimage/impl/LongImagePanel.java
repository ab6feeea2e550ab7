/*
 * Presents the long-image share panel and prepares the image before passing a click on to the
 * chosen item. Image-share items receive the content unchanged. Any other item gets the bitmap
 * watermarked through ImageUtils and saved to a file via ImagePathHelper, and the content is
 * switched to an image share that points at that file.
 */
package com.bytedance.ug.sdk.share.channel.longimage.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareContentType;
import com.bytedance.ug.sdk.share.api.panel.PanelItem;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.panel.SharePanelConfig;
import com.bytedance.ug.sdk.share.impl.helper.ImagePathHelper;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanelPresenter;
import com.bytedance.ug.sdk.share.image.utils.ImageUtils;

public class LongImagePanel extends SharePanelPresenter {


    public LongImagePanel(SharePanelConfig sharePanelConfig, SharePanel panel) {
        super(sharePanelConfig, panel);
    }

    @Override
    protected void dispatchItemClick(PanelItem item, View view, ShareContent shareContent) {
        // Clicks are ignored once the presenter's activity reference no longer yields an activity.
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (shareContent.getShareChanelType() == ShareChannelType.IMAGE_SHARE) {
            item.onItemClick(activity, view, shareContent);
        } else {
            // Without a bitmap there is nothing to watermark or save, so the click is dropped.
            if (shareContent.getImage() == null) {
                return;
            }
            ImageUtils.writeHiddenWatermark(shareContent);
            String filePath = new ImagePathHelper().getSaveImagePath(shareContent.getImage());
            // With an empty path the click is dropped, and the content keeps its earlier URL and
            // content types.
            if (!TextUtils.isEmpty(filePath)) {
                shareContent.setImageUrl(filePath);
                shareContent.setShareContentType(ShareContentType.IMAGE);
                shareContent.setSystemShareType(ShareContentType.IMAGE);
                item.onItemClick(activity, view, shareContent);
            }
        }
    }
}
