/*
 * Shares an image by opening a second share panel for it. doShare() needs non-null content and a
 * top activity. When a bitmap is already set it opens the panel at once; otherwise it downloads
 * the hidden image URL behind a progress dialog and opens the panel on the main thread when the
 * bitmap arrives. showSharePanel() builds a SharePanelConfig from the LongImageModel carried in
 * the content's extra params, falls back to ShareConfig's preview panel when the config has none,
 * shows it through LongImagePanel and records the outcome and elapsed time with ShareEventMonitor.
 */
package com.bytedance.ug.sdk.share.channel.longimage.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareExtraParams;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.panel.SharePanelConfig;
import com.bytedance.ug.sdk.share.channel.longimage.model.LongImageModel;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventMonitor;
import com.bytedance.ug.sdk.share.impl.share.BaseShareChannel;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel;
import com.bytedance.ug.sdk.share.impl.utils.ProgressDialogUtils;

import java.lang.ref.WeakReference;

public class LongImageChannel extends BaseShareChannel {

    public LongImageChannel(Context context) {
        super(context);
    }

    @Override
    public boolean doShare(ShareContent shareContent) {
        // The content is stored before the null check, so a null argument also replaces any
        // earlier stored content with null.
        this.shareContent = shareContent;
        if (shareContent == null) {
            return false;
        }

        // Without a foreground activity there is nowhere to show the panel, so the share fails at
        // once.
        Activity activity = ShareConfig.getInstance().getTopActivity();
        if (activity == null) {
            return false;
        }

        if (shareContent.getImage() != null) {
            // share bitmap directly
            showSharePanel(activity, shareContent);
            return true;
        }

        if (!TextUtils.isEmpty(shareContent.getHiddenImageUrl())) {
            ProgressDialogUtils.showProgressDialog(shareContent);
            // The activity is held weakly while the download runs, so the callback does not keep
            // it alive; if it is gone by then, the panel is skipped.
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            ShareConfig.getInstance().getImageBitmap(
                    shareContent.getHiddenImageUrl(),
                    new ImageLoadCallback() {
                        @Override
                        public void onSuccess(final Bitmap bitmap) {
                            ProgressDialogUtils.dismissProgressDialog();
                            // The panel work is posted to the main looper so it runs on the main
                            // thread whichever thread the loader calls back on; a null or recycled
                            // bitmap is dropped there without showing anything.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap == null || bitmap.isRecycled()) {
                                        return;
                                    }
                                    Activity activity = activityRef.get();
                                    if (activity == null) {
                                        return;
                                    }
                                    if (shareContent != null) {
                                        shareContent.setImage(bitmap);
                                        showSharePanel(activity, shareContent);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed() {
                            // On failure only the dialog is dismissed; no status is reported, and
                            // doShare has already returned true.
                            ProgressDialogUtils.dismissProgressDialog();
                        }
                    });
            // status is not sent at this time
            return true;
        }

        // With neither a bitmap nor a hidden image URL there is nothing to share.
        return false;
    }

    // Status reported to the monitor: 0 when the secondary panel was shown, 1 otherwise
    private void showSharePanel(Activity activity, ShareContent shareContent) {
        // Start time for the duration passed to every monitorPanelShow call below.
        long time = System.currentTimeMillis();
        ShareExtraParams originParams = shareContent.getExtraParams();
        // The secondary panel settings must come from a LongImageModel in the extra params;
        // without one nothing is shown.
        if (originParams == null || originParams.getImagePanelExtra() == null || !(originParams.getImagePanelExtra() instanceof LongImageModel)) {
            ShareEventMonitor.monitorPanelShow(1,
                    System.currentTimeMillis() - time);
            return;
        }
        SharePanelConfig orginSecondPanel = ((LongImageModel) originParams.getImagePanelExtra()).getSecondaryPanel();
        if (orginSecondPanel == null) {
            ShareEventMonitor.monitorPanelShow(1,
                    System.currentTimeMillis() - time);
            return;
        }
        // Marks the content as coming from the long-image channel before it is handed to the new
        // panel.
        shareContent.setFromChannel(ShareChannelType.LONG_IMAGE);

        SharePanelConfig.Builder builder = new SharePanelConfig.Builder(activity);
        builder.withShareContent(shareContent);

        if (!TextUtils.isEmpty(orginSecondPanel.getCancelText())) {
            builder.withCancelBtnText(orginSecondPanel.getCancelText());
        }
        // Panel and resource ids take the secondary config's value when it is non-empty and fall
        // back to the content's own value otherwise.
        if (!TextUtils.isEmpty(orginSecondPanel.getPanelId())) {
            builder.withPanelId(orginSecondPanel.getPanelId());
        } else {
            builder.withPanelId(shareContent.getPanelId());
        }

        if (!TextUtils.isEmpty(orginSecondPanel.getResourceId())) {
            builder.withResourceId(orginSecondPanel.getResourceId());
        } else {
            builder.withResourceId(shareContent.getResourceId());
        }
        // Request data, callbacks and a custom panel are copied only when set, so the builder
        // keeps its defaults for any that are null.
        if (orginSecondPanel.getRequestData() != null) {
            builder.withRequestData(orginSecondPanel.getRequestData());
        }
        if (orginSecondPanel.getOnPanelActionCallback() != null) {
            builder.withPanelActionCallback(orginSecondPanel.getOnPanelActionCallback());
        }
        if (orginSecondPanel.getPanelItemsCallback() != null) {
            builder.withPanelItemsCallback(orginSecondPanel.getPanelItemsCallback());
        }

        if (orginSecondPanel.getPanel() != null) {
            builder.withPanel(orginSecondPanel.getPanel());
        }

        SharePanelConfig sharePanelConfig = builder.build();
        SharePanel panel = sharePanelConfig.getPanel();
        // A custom panel from the config sets the content's from field to "undefined"; the
        // preview-panel path leaves that field unchanged.
        if (panel != null) {
            sharePanelConfig.getShareContent().setFrom("undefined");
        } else {
            // fall back to the configured preview panel; give up when there is none
            final ShareConfig shareConfig = ShareConfig.getInstance();
            panel = shareConfig.getSharePanelWithPreview(sharePanelConfig.getActivity(), sharePanelConfig.getShareContent());
            if (panel == null) {
                ShareEventMonitor.monitorPanelShow(1,
                        System.currentTimeMillis() - time);
                return;
            }
        }

        // show() decides the recorded status: a panel that shows records 0, and one that does not
        // records 1, each with the elapsed milliseconds.
        boolean show = new LongImagePanel(sharePanelConfig, panel).show();
        ShareEventMonitor.monitorPanelShow(show ? 0 : 1,
                System.currentTimeMillis() - time);

    }


}
