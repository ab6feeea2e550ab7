/*
 * Drives a token dialog for sharing an image. The constructor binds a listener to the dialog, and
 * show reports the show event. A submit click requests write permission, then saves the content
 * image with its hidden string and hands it to the share channel. A dismiss without a prior click
 * is reported as a cancel. The activity is held weakly, and show and dismiss do nothing once it is
 * gone or finishing.
 */
package com.bytedance.ug.sdk.share.image.manager;

import android.app.Activity;

import com.bytedance.share_image_token.R;
import com.bytedance.ug.sdk.share.api.callback.PermissionCallback;
import com.bytedance.ug.sdk.share.api.entity.DialogEventType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareContentType;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.api.entity.TokenDialogType;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.ui.TokenDialog;
import com.bytedance.ug.sdk.share.image.utils.ImageSaveUtils;
import com.bytedance.ug.sdk.share.image.utils.ImageTokenSettings;
import com.bytedance.ug.sdk.share.impl.event.ShareEvent;
import com.bytedance.ug.sdk.share.impl.event.ShareEventMonitor;
import com.bytedance.ug.sdk.share.impl.model.ShareType;
import com.bytedance.ug.sdk.share.impl.share.action.ShareAction;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;
import com.bytedance.ug.sdk.share.impl.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class ImageTokenDialogWrapper {

    private TokenDialog tokenDialog;
    private ShareContent shareContent;
    private TokenDialog.OnTokenDialogListener clickListener;
    /**
     * Set on the first click and never cleared, so a dismiss that follows any click is not
     * reported as a cancel.
     */
    private boolean submitted;
    /**
     * Read again on every use; it may yield null once the activity has been collected.
     */
    private WeakReference<Activity> activityRef;

    public ImageTokenDialogWrapper(Activity activity, ShareContent shareContent, TokenDialog tokenDialog) {
        this.tokenDialog = tokenDialog;
        this.shareContent = shareContent;
        this.activityRef = new WeakReference<>(activity);
        clickListener = new TokenDialog.OnTokenDialogListener() {
            @Override
            public void onClick(final boolean dismissAfter) {
                // Set before the permission flow, so the dismiss it may trigger through dismiss()
                // skips the cancel branch.
                submitted = true;
                Activity act = activityRef.get();
                // Passed as is, even if the weak reference has already been cleared.
                ShareUtils.requestWritePermission(act, shareContent, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        saveImage();
                        // The dialog closes only after the save and the channel hand-off have run.
                        if (dismissAfter) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        // On denial nothing is saved or shared; only the toast is shown.
                        ToastUtils.showToast(act, 10, R.string.share_sdk_pic_save_failed);
                        if (dismissAfter) {
                            dismiss();
                        }
                    }
                });
                // This runs once requestWritePermission returns, which may be before the
                // permission callback has fired.
                if (shareContent.getEventCallBack() != null) {
                    shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogType.TOKEN_NORMAL, DialogEventType.CLICK, ShareType.IMAGE, shareContent);

                }
                ShareEvent.sendShareDialogClickEvent(shareContent, "go_share", "submit");
            }

            @Override
            public void onDismiss() {
                if (!submitted) {
                    ShareEvent.sendShareDialogClickEvent(shareContent, "go_share", "cancel");
                    // Only this path checks shareContent for null; the others dereference it
                    // directly.
                    if (shareContent != null && shareContent.getEventCallBack() != null) {
                        shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogType.TOKEN_NORMAL, DialogEventType.DISMISS, ShareType.IMAGE, shareContent);
                    }
                    // Reports elapsed time since the panel click. For example, a panel clicked at
                    // 1000 ms and dismissed at 3500 ms reports 2500.
                    ShareEventMonitor.monitorPanelClick(2, System.currentTimeMillis() - ShareEventMonitor.mPanelClickTime);
                }
            }
        };
        // With a null dialog no listener is attached, yet show() still sends its show events.
        if (tokenDialog != null) {
            tokenDialog.initTokenDialog(this.shareContent, clickListener);
        }
    }

    public void dismiss() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (tokenDialog != null && tokenDialog.isShowing()) {
            tokenDialog.dismiss();
        }
    }

    public void show() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (tokenDialog != null) {
            tokenDialog.show();
        }

        ShareEvent.sendShareDialogShowEvent(shareContent, "go_share");

        if (shareContent.getEventCallBack() != null) {
            shareContent.getEventCallBack().onTokenDialogEvent(TokenDialogType.TOKEN_NORMAL, DialogEventType.SHOW, ShareType.IMAGE, shareContent);
        }

    }


    /**
     * Needs an activity and a channel type, and returns silently without either. With the opt
     * setting off, every channel just opens the target app. With it on, WX, WX_TIMELINE and QQ get
     * a direct image share, and other channels open the target app.
     */
    private void shareToChannel(Activity activity) {
        if (activity == null) {
            return;
        }
        ShareChannelType sharePanelType = shareContent.getShareChanelType();
        if (sharePanelType == null) {
            return;
        }

        if (!ImageTokenSettings.isEnableImageTokenShareOpt()) {
            jumpToTargetApp(activity);
            return;
        }

        switch (sharePanelType) {
            case WX:
            case WX_TIMELINE:
            case QQ:
                shareContent.setSystemShareType(ShareContentType.IMAGE);
                ShareAction.shareTo(activity, shareContent.getShareChanelType(), shareContent);
                break;
            default:
                jumpToTargetApp(activity);
                break;
        }
    }

    private void jumpToTargetApp(Activity activity) {
        ShareUtils.jumpToTargetApp(activity,
                shareContent.getShareChanelType());
        // Status code 10000 is passed through unchanged after the jump.
        ShareStatusReporter.sendShareStatus(10000, shareContent);
    }

    /**
     * 保存图片到相册，然后分享到目标渠道
     */
    private void saveImage() {

        // Without an image nothing is saved and no channel is opened.
        if (shareContent.getImage() == null) {
            return;
        }
        Activity activity = activityRef.get();

        // The save result only decides the toast.
        if (ImageSaveUtils.saveBitmapWithHiddenStr(activity, shareContent)) {
            // 存系统相册成功
            if (!ImageTokenSettings.isEnableImageTokenShareOpt()) {
                // With the opt setting on, a successful save is silent.
                ToastUtils.showToast(activity, 11, R.string.share_sdk_pic_had_saved_to_album);
            }
        }

        // Runs whether or not the save succeeded.
        shareToChannel(activity);
    }

}
