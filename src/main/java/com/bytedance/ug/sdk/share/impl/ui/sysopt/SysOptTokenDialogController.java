/*
 * Drives the token dialog used for system-share of URIs. The flow matches the plain token
 * controller, but a click hands the content and the dialog's URIs to the share action handler
 * instead of only opening the target app. The URIs given to the constructor are used only to
 * initialise the dialog; the click callback shares the list the dialog passes back. Events are
 * tagged TEXT_SYS_OPT, and no share status is reported. As in the plain controller, the clicked
 * flag decides whether a dismissal is reported as a cancel.
 */
package com.bytedance.ug.sdk.share.impl.ui.sysopt;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.TokenDialogAction;
import com.bytedance.ug.sdk.share.api.entity.TokenDialogScene;
import com.bytedance.ug.sdk.share.api.entity.TokenShareInfo;
import com.bytedance.ug.sdk.share.api.ui.UriTokenDialog;
import com.bytedance.ug.sdk.share.impl.event.ShareEventMonitor;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.model.ShareContentType;
import com.bytedance.ug.sdk.share.impl.share.action.ShareActionHandler;
import com.bytedance.ug.sdk.share.impl.utils.ClipboardUtils;
import com.bytedance.ug.sdk.share.impl.utils.SharedPrefStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SysOptTokenDialogController {
    /**
     * Once true it stays true, so any dismissal after a click is never counted as a cancel.
     */
    private boolean clicked;

    private UriTokenDialog dialog;
    private ShareContent shareContent;
    private TokenShareInfo tokenShareInfo;
    private WeakReference<Activity> activityRef;
    private UriTokenDialog.UriTokenDialogCallback callback;

    public SysOptTokenDialogController(Activity activity, ShareContent content, ArrayList<Uri> uris, UriTokenDialog dialog){
        this.dialog = dialog;
        this.shareContent = content;
        // content must not be null here.
        this.tokenShareInfo = content.getTokenShareInfo();
        activityRef = new WeakReference<>(activity);

        callback = new UriTokenDialog.UriTokenDialogCallback() {
            @Override
            public void onClick(boolean autoDismiss, ArrayList<Uri> uris) {
                // Set before the activity check, so a click that returns early still stops
                // onDismiss from reporting a cancel.
                clicked = true;

                String text = tokenShareInfo.getDescription();
                if(!TextUtils.isEmpty(text)){
                    Activity activity = activityRef.get();
                    // When the activity is gone, this returns before the CLICK event, the submit
                    // event and the auto-dismiss.
                    if(activity == null){
                        return;
                    }
                    String content = text;
                    // The description is copied and saved under "user_copy_content" before
                    // sharing, so the clipboard already holds the text when the target opens.
                    ClipboardUtils.setText(activity, "", content);
                    SharedPrefStore.getInstance().setPref("user_copy_content", content);
                    // Shares the URIs passed to this click, not the list given to the constructor.
                    ShareActionHandler.shareTo(activity, shareContent.getShareChanelType(), shareContent, uris);
                }

                if (shareContent.getEventCallBack() != null) {
                    shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogScene.TOKEN_NORMAL, TokenDialogAction.CLICK, ShareContentType.TEXT_SYS_OPT, shareContent);
                }

                ShareEventReporter.sendShareDialogClickEvent(shareContent, "go_share", "submit");
                // When autoDismiss is false the dialog stays open until something else closes it.
                if(autoDismiss){
                    dismiss();
                }
            }

            @Override
            public void onDismiss(){
                if(!clicked) {
                    ShareEventReporter.sendShareDialogClickEvent(shareContent, "go_share", "cancel");
                    if(shareContent!=null && shareContent.getEventCallBack() != null){
                        shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogScene.TOKEN_NORMAL, TokenDialogAction.DISMISS, ShareContentType.TEXT_SYS_OPT, shareContent);
                    }

                    // Elapsed milliseconds since the shared panel-click timestamp.
                    ShareEventMonitor.monitorPanelClick(2, System.currentTimeMillis() - ShareEventMonitor.mPanelClickTime);
                }
            }
        };

        if(this.dialog != null){
            // When the dialog is null, neither the callback nor the URIs are attached anywhere.
            this.dialog.initTokenDialog(this.shareContent, uris, callback);
        }
    }

    public void dismiss() {
        Activity activity = activityRef.get();
        // Skips the dismiss when there is nothing showing or the activity cannot host it; anything
        // dismiss throws is ignored.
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
        // Reported whether or not a dialog exists.
        ShareEventReporter.sendShareDialogShowEvent(shareContent, "go_share");

        if(shareContent.getEventCallBack() != null){
            shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogScene.TOKEN_NORMAL, TokenDialogAction.SHOW, ShareContentType.TEXT_SYS_OPT, shareContent);
        }
    }
}
