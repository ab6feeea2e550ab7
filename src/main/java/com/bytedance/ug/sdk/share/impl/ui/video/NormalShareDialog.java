/*
 * Wraps a NormalTokenDialog for video share content, reporting show, submit and cancel events and
 * forwarding them to the content's event callback under the normal token scene. The constructor
 * hands the dialog a listener through initTokenDialog. A click sets the shared submitted flag,
 * opens the target app for the content's share channel, and may dismiss the dialog. A later
 * dismiss reports a cancel only when no click came first. The activity is held weakly, so show and
 * dismiss do nothing once it is gone or finishing.
 */
package com.bytedance.ug.sdk.share.impl.ui.video;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.api.entity.TokenDialogAction;
import com.bytedance.ug.sdk.share.api.entity.TokenDialogScene;
import com.bytedance.ug.sdk.share.api.ui.NormalTokenDialog;
import com.bytedance.ug.sdk.share.impl.event.ShareEventMonitor;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.model.ShareContentType;
import com.bytedance.ug.sdk.share.impl.utils.ShareTokenUtils;

import java.lang.ref.WeakReference;

public class NormalShareDialog {
    private NormalTokenDialog dialog;
    private ShareContent shareContent;
    /**
     * Weak reference, so this wrapper does not keep the activity reachable; each use must check
     * for null.
     */
    private WeakReference<Activity> activityRef;
    private boolean submitted;
    private NormalTokenDialog.NormalDialogListener dialogListener;

    public NormalShareDialog(Activity activity, ShareContent sc, NormalTokenDialog dialog) {
        this.dialog = dialog;
        this.shareContent = sc;
        this.activityRef = new WeakReference<>(activity);
        this.dialogListener = new NormalTokenDialog.NormalDialogListener() {
            @Override
            public void onClick(boolean btnCloseDialog) {
                // Set before the dismiss below so that onDismiss, if it follows, sees submitted
                // and skips the cancel report.
                submitted = true;
                Activity activity = activityRef.get();
                // The jump and the status report need a live activity, but the callback and click
                // event below are sent even when it is gone.
                if (activity != null) {
                    ShareTokenUtils.jumpToTargetApp(activity, shareContent.getShareChanelType());//指定的渠道
                    ShareStatusReporter.sendShareStatus(10000, sc);
                }
                if (shareContent.getEventCallBack() != null) {
                    shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogScene.TOKEN_NORMAL, TokenDialogAction.CLICK, ShareContentType.VIDEO, shareContent);
                }
                ShareEventReporter.sendShareDialogClickEvent(shareContent, "go_share", "submit");
                if (btnCloseDialog) {
                    dismiss();
                }

            }

            @Override
            public void onDismiss() {
                if (!submitted) {
                    ShareEventReporter.sendShareDialogClickEvent(shareContent, "go_share", "cancel");
                    if (shareContent != null && shareContent.getEventCallBack() != null) {
                        shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogScene.TOKEN_NORMAL, TokenDialogAction.DISMISS, ShareContentType.VIDEO, shareContent);

                    }
                    // Reports the milliseconds elapsed since ShareEventMonitor.mPanelClickTime.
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
            if (dialog != null && dialog.isShowing()) {
                // Any throwable from dismissing is swallowed, so it does not propagate to the
                // caller.
                try {
                    dialog.dismiss();
                } catch (Throwable ignored) {
                }
            }

        }
    }

    public void show() {
        final Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            if (dialog != null) dialog.show();
            ShareEventReporter.sendShareDialogShowEvent(shareContent, "go_share");
            if (this.shareContent.getEventCallBack() != null) {
                this.shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogScene.TOKEN_NORMAL, TokenDialogAction.SHOW, ShareContentType.VIDEO, shareContent);
            }
        }
    }

}
