/*
 * Controls the dialog shown for a recognized share token. The constructor binds the dialog to the
 * token through a listener, show() lets ShareConfig intercept the dialog and reports the show, and
 * the listener turns clicks into events and page opens. Detail and user-detail clicks open the
 * token's open URL or the sharer's source URL in the activity; close and other clicks only report.
 * The clicked flag separates a dismiss after a click from a cancel, the only case that sends the
 * cancel event and dismiss callback.
 */
package com.bytedance.ug.sdk.share.impl.ui.recognize;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.RecognizeClickType;
import com.bytedance.ug.sdk.share.api.entity.RecognizeToken;
import com.bytedance.ug.sdk.share.api.ui.TokenDialog;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;

import java.lang.ref.WeakReference;

public class RecognizeTokenDialogController {

    private TokenDialog tokenDialog;

    private RecognizeToken token;

    private WeakReference<Activity> activityRef;

    private TokenDialog.DialogListener dialogListener;

    /**
     * Set at the start of every click, before the optional dismiss, so an onDismiss arriving after
     * a click is not reported as a cancel.
     */
    private boolean clicked;

    public RecognizeTokenDialogController(Activity activity, RecognizeToken token, TokenDialog tokenDialog) {
        this.tokenDialog = tokenDialog;
        this.token = token;

        this.activityRef = new WeakReference<>(activity);

        this.dialogListener = new TokenDialog.DialogListener() {
            @Override
            public void onClick(boolean dismissDialog, RecognizeClickType clickType, RecognizeToken token) {
                clicked = true;
                if (dismissDialog) {
                    dismiss();
                }

                // The listener's own token argument is not used; the controller's token is passed
                // everywhere instead.
                ShareConfig.getInstance().onRecognizeTokenDialogClickEvent(tokenDialog, clickType, RecognizeTokenDialogController.this.token);

                String url = null;
                // Detail and user-detail both report submit; the URL stays null when the token or
                // sharer info is missing, which skips the page open.
                if (clickType == RecognizeClickType.CLICK_TYPE_DETAIL) {
                    if (RecognizeTokenDialogController.this.token != null) {
                        url = RecognizeTokenDialogController.this.token.getOpenUrl();
                    }
                    ShareEventReporter.sendRecognizeDialogClickEvent(RecognizeTokenDialogController.this.token, "submit");
                } else if (clickType == RecognizeClickType.CLICK_TYPE_USER_DETAIL) {
                    if (RecognizeTokenDialogController.this.token != null && RecognizeTokenDialogController.this.token.getShareUserInfo() != null) {
                        url = RecognizeTokenDialogController.this.token.getShareUserInfo().getSourceOpenUrl();
                    }
                    ShareEventReporter.sendRecognizeDialogClickEvent(RecognizeTokenDialogController.this.token, "submit");
                } else if (clickType == RecognizeClickType.CLICK_TYPE_CLOSE) {
                    ShareEventReporter.sendRecognizeDialogClickEvent(RecognizeTokenDialogController.this.token, "close");
                } else {
                    ShareEventReporter.sendRecognizeDialogClickEvent(RecognizeTokenDialogController.this.token, "other");
                }

                // Opens only when a URL was found and the activity is still reachable, even if the
                // dialog was already dismissed above.
                if (!TextUtils.isEmpty(url)) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        ShareConfig.getInstance().openPage(activity, url);
                    }
                }
            }

            @Override
            public void onDismiss() {
                // A dismiss without a prior click counts as cancel, but only when a token is
                // present.
                if (RecognizeTokenDialogController.this.token != null) {
                    if (!clicked) {
                        // 点击取消
                        ShareEventReporter.sendRecognizeDialogClickEvent(RecognizeTokenDialogController.this.token, "cancel");
                        ShareConfig.getInstance().onRecognizeTokenDialogDismissEvent(tokenDialog, RecognizeTokenDialogController.this.token);
                    }
                }
            }
        };
        if (tokenDialog != null) {
            tokenDialog.initTokenDialog(this.token, this.dialogListener);
        }
    }

    /**
     * Dismisses only while the activity is alive and the dialog is showing; anything thrown by the
     * dialog's dismiss is swallowed.
     */
    public void dismiss() {
        final Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            if (tokenDialog != null && tokenDialog.isShowing()) {
                try {
                    tokenDialog.dismiss();
                } catch (Throwable e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Does nothing once the activity is gone or finishing. If ShareConfig intercepts, the dialog
     * is not shown, yet the show event and show callback still fire, as they do with a null
     * dialog.
     */
    public void show() {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            if (tokenDialog != null) {
                boolean interceptDialog = ShareConfig.getInstance().interceptRecognizeTokenDialog(tokenDialog);
                if (!interceptDialog) {
                    tokenDialog.show();
                }
            }
            ShareEventReporter.sendRecognizeDialogShowEvent(token);
            ShareConfig.getInstance().onRecognizeTokenDialogShowEvent(tokenDialog, token);
        }
    }
}
