/*
 * Drives a token-share dialog. The constructor builds a callback and hands it to the dialog
 * together with the content, and show and dismiss then check that the activity still exists before
 * they touch the dialog. A click copies the token description to the clipboard, saves it in shared
 * preferences, opens the target app for the content's channel, and reports a status, a "submit"
 * event and a CLICK event to the content's callback. A dismissal with no earlier click counts as a
 * cancel and is reported along with the time since the panel click. The clicked flag is the only
 * state the click and dismiss paths share.
 */
package com.bytedance.ug.sdk.share.impl.ui.sharetoken;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.api.entity.TokenDialogAction;
import com.bytedance.ug.sdk.share.api.entity.TokenDialogScene;
import com.bytedance.ug.sdk.share.api.entity.TokenShareInfo;
import com.bytedance.ug.sdk.share.api.ui.ShareTokenDialog;
import com.bytedance.ug.sdk.share.impl.event.ShareEventMonitor;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.model.ShareContentType;
import com.bytedance.ug.sdk.share.impl.utils.ClipboardUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareTokenUtils;
import com.bytedance.ug.sdk.share.impl.utils.SharedPrefStore;

import java.lang.ref.WeakReference;

public class ShareTokenDialogController {
    /**
     * Set on the first click and never cleared, so any later onDismiss reports nothing, even if
     * the same controller shows the dialog again.
     */
    private boolean clicked;

    private ShareTokenDialog dialog;
    private ShareContent shareContent;
    private TokenShareInfo tokenShareInfo;
    /**
     * Held weakly so the controller does not keep the activity alive; each use reads it again and
     * checks it for null.
     */
    private WeakReference<Activity> activityRef;
    private ShareTokenDialog.ShareTokenDialogCallback callback;

    public ShareTokenDialogController(Activity activity, ShareContent content, ShareTokenDialog dialog){
        this.dialog = dialog;
        this.shareContent = content;
        // content must not be null, because it is dereferenced here.
        this.tokenShareInfo = content.getTokenShareInfo();
        activityRef = new WeakReference<>(activity);

        callback = new ShareTokenDialog.ShareTokenDialogCallback() {
            @Override
            public void onClick(boolean autoDismiss) {
                clicked = true;

                // The description is read at click time. When it is empty there is no copy, no
                // jump and no status report, but the CLICK and submit events are still sent.
                String description = tokenShareInfo.getDescription();
                if(!TextUtils.isEmpty(description)){
                    copyAndJumpToApp(activityRef.get(), description);

                    // Sent only when there was a description, after the copy and jump have been
                    // attempted.
                    ShareStatusReporter.sendShareStatus(10000, ShareTokenDialogController.this.shareContent);
                }

                if (shareContent.getEventCallBack() != null) {
                    shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogScene.TOKEN_NORMAL, TokenDialogAction.CLICK, ShareContentType.TEXT, shareContent);
                }

                ShareEventReporter.sendShareDialogClickEvent(shareContent, "go_share", "submit");
                // With autoDismiss false the dialog stays open, and because clicked is already
                // true, closing it later is not reported as a cancel.
                if(autoDismiss){
                    dismiss();
                }
            }

            @Override
            public void onDismiss(){
                if(!clicked) {
                    ShareEventReporter.sendShareDialogClickEvent(shareContent, "go_share", "cancel");
                    if (shareContent != null && shareContent.getEventCallBack() != null) {
                        shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogScene.TOKEN_NORMAL, TokenDialogAction.DISMISS, ShareContentType.TEXT, shareContent);
                    }

                    // Time from the shared panel-click timestamp to this dismissal, in
                    // milliseconds.
                    ShareEventMonitor.monitorPanelClick(2, System.currentTimeMillis() - ShareEventMonitor.mPanelClickTime);
                }
            }
        };

        // With a null dialog the controller is still built; show then only reports events.
        if(this.dialog != null){
            this.dialog.initTokenDialog(this.shareContent, callback);
        }
    }

    public void dismiss() {
        Activity activity = activityRef.get();
        // Does nothing when the activity is gone or finishing, or when the dialog is absent or not
        // showing; anything dismiss throws is swallowed.
        if (activity == null || activity.isFinishing() || dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Throwable throwable) {
        }
    }


    public void show() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if(dialog != null) {
            dialog.show();
        }
        // The show event and the SHOW callback fire even when the dialog is null.
        ShareEventReporter.sendShareDialogShowEvent(shareContent,"go_share");

        if(shareContent.getEventCallBack() != null){
            shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogScene.TOKEN_NORMAL, TokenDialogAction.SHOW, ShareContentType.TEXT, shareContent);
        }
    }

    /**
     * Does nothing when the activity reference has been cleared, but the caller still sends its
     * status report. The copied text is stored under "user_copy_content" before the jump.
     */
    private void copyAndJumpToApp(Context context, String content){
        if(context == null){
            return;
        }
        String text = content;
        ClipboardUtils.setText(context, "", text);
        SharedPrefStore.getInstance().setPref("user_copy_content", content);

        ShareTokenUtils.jumpToTargetApp(context, shareContent.getShareChanelType());
    }
}
