/*
 * Wraps a TokenGuideDialog for video share content with the same show, submit and cancel reporting
 * as NormalShareDialog, but under the token guide scene and the lead_share panel name. On a click
 * it tries a direct video share through DirectShareHelper and reports a failure status when that
 * returns false; this path does not look up the activity. The listener is registered on the dialog
 * in the constructor, and the submitted flag it sets keeps a following dismiss from being counted
 * as a cancel. show and dismiss act only while the weakly held activity exists and is not
 * finishing.
 */
package com.bytedance.ug.sdk.share.impl.ui.video;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.api.entity.TokenDialogAction;
import com.bytedance.ug.sdk.share.api.entity.TokenDialogScene;
import com.bytedance.ug.sdk.share.api.ui.TokenGuideDialog;
import com.bytedance.ug.sdk.share.impl.event.ShareEventMonitor;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.helper.DirectShareHelper;
import com.bytedance.ug.sdk.share.impl.model.ShareContentType;

import java.lang.ref.WeakReference;

public class VideoShareDialog {
    private TokenGuideDialog dialog;
    private ShareContent shareContent;
    private WeakReference<Activity> activityRef;
    private boolean submitted;
    private TokenGuideDialog.TokenDialogListener dialogListener;

    public VideoShareDialog(Activity activity, ShareContent sc, TokenGuideDialog dialog) {
        this.dialog = dialog;
        this.shareContent = sc;
        this.activityRef = new WeakReference<>(activity);
        dialogListener = new TokenGuideDialog.TokenDialogListener() {
            @Override
            public void onClick(boolean btnCloseDialog) {
                submitted = true;
                // A new helper is built for each click; a false return means the direct share did
                // not go through, and that is reported with its own status.
                if (!new DirectShareHelper().directShareVideo(shareContent)) {//分享失败
                    ShareStatusReporter.sendShareStatus(10014, shareContent);
                }
                if (shareContent.getEventCallBack() != null) {
                    shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogScene.TOKEN_GUIDE, TokenDialogAction.CLICK, ShareContentType.VIDEO, shareContent);
                }
                ShareEventReporter.sendShareDialogClickEvent(shareContent, "lead_share", "submit");
                if (btnCloseDialog) {
                    dismiss();
                }

            }

            @Override
            public void onDismiss() {
                // Only a dismiss with no prior click counts as a cancel; after a submit, onDismiss
                // sends nothing.
                if (!submitted) {
                    ShareEventReporter.sendShareDialogClickEvent(shareContent, "lead_share", "cancel");
                    if (shareContent != null && shareContent.getEventCallBack() != null) {
                        shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogScene.TOKEN_GUIDE, TokenDialogAction.DISMISS, ShareContentType.VIDEO, shareContent);
                    }
                    ShareEventMonitor.monitorPanelClick(2, System.currentTimeMillis() - ShareEventMonitor.mPanelClickTime);
                }
            }
        };
        if (this.dialog != null) {
            this.dialog.initTokenDialog(this.shareContent, dialogListener);
        }
    }

    public void dismiss() {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            if (this.dialog != null && this.dialog.isShowing()) {
                // Only a dialog that is currently showing is dismissed, and any throwable from it
                // is ignored.
                try {
                    this.dialog.dismiss();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public void show() {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // The show event and callback are sent even when no dialog was supplied.
            if (this.dialog != null) this.dialog.show();
            ShareEventReporter.sendShareDialogShowEvent(shareContent, "lead_share");
            if (this.shareContent.getEventCallBack() != null) {
                this.shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogScene.TOKEN_GUIDE, TokenDialogAction.SHOW, ShareContentType.VIDEO, this.shareContent);
            }

        }
    }

}
