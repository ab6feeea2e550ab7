/*
 * Shows an image share dialog over the top Activity that ShareConfig reports. shareTo checks its
 * arguments and calls dispatchShare. dispatchShare either loads the content's hidden image URL in
 * the background or uses the bitmap already set; both routes end in showImageTokenDialog, which
 * picks a dialog and shows it through ImageTokenDialogWrapper. The single instance keeps no state
 * of its own, so separate calls do not affect each other through it.
 */
package com.bytedance.ug.sdk.share.image.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.ui.ImageTokenDialog;
import com.bytedance.ug.sdk.share.image.manager.ImageTokenDialogWrapper;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.utils.ProgressDialogUtils;

import java.lang.ref.WeakReference;

public class ImageShareAction {
    /**
     * Being volatile lets the double-checked lock in getInstance hand out a fully built instance.
     */
    private static volatile ImageShareAction instance;

    private ImageShareAction() {
    }

    public static ImageShareAction getInstance() {
        if (instance == null) {
            synchronized (ImageShareAction.class) {
                if (instance == null) {
                    instance = new ImageShareAction();
                }
            }
        }
        return instance;
    }

    public boolean shareTo(Context context, ShareChannelType shareChannelType, ShareContent shareContent) {
        // The channel type is used only in this null check, and the context is not used; the
        // Activity comes from ShareConfig instead.
        if (shareContent != null && shareChannelType != null) {
            return dispatchShare(shareContent);
        }
        return false;
    }

    private boolean dispatchShare(final ShareContent shareContent) {
        Activity topActivity = ShareConfig.getInstance().getTopActivity();
        if (topActivity == null) {
            return false;
        }
        // A hidden image URL takes priority: if content has both a hidden URL and a bitmap, the
        // loaded bitmap replaces the existing one.
        if (!TextUtils.isEmpty(shareContent.getHiddenImageUrl())) {
            String hiddenImageUrl = shareContent.getHiddenImageUrl();
            ProgressDialogUtils.showProgressDialog(shareContent);
            // Held weakly so that a slow load does not keep a closed Activity alive; if the
            // Activity is gone when the load ends, no dialog is shown.
            final WeakReference weakReference = new WeakReference(topActivity);
            ShareConfig.getInstance().getImageBitmap(hiddenImageUrl, new ImageLoadCallback() {
                @Override // com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback
                public void onSuccess(final Bitmap bitmap) {
                    ProgressDialogUtils.dismissProgressDialog();
                    // Posting to the main looper runs the dialog work on the UI thread, whatever
                    // thread the callback used.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A null or recycled bitmap ends the share without a dialog; the
                            // progress dialog has already been dismissed.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                Activity activity = (Activity) weakReference.get();
                                if (activity == null) {
                                    return;
                                }
                                if (shareContent != null) {
                                    shareContent.setImage(bitmap);
                                    ImageShareAction.this.showImageTokenDialog(activity, shareContent);
                                }
                            }
                        }
                    });
                }

                @Override // com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback
                public void onFailed() {
                    // On failure only the progress dialog is closed; nothing else is reported.
                    ProgressDialogUtils.dismissProgressDialog();
                }
            });
            // Returns true as soon as the load starts, before it is known whether the dialog will
            // appear.
            return true;
        } else if (shareContent.getImage() != null) {
            return showImageTokenDialog(topActivity, shareContent);
        } else {
            return false;
        }
    }

    private boolean showImageTokenDialog(Activity activity, ShareContent shareContent) {
        if (activity == null || shareContent == null || shareContent.getImage() == null) {
            return false;
        }
        ImageTokenDialog imageTokenDialog = shareContent.getImageTokenDialog();
        // Prefers a dialog set on the content and falls back to ShareConfig's dialog for this
        // Activity; if neither exists, nothing is shown.
        if (imageTokenDialog == null && (imageTokenDialog = ShareConfig.getInstance().getImageTokenDialog(activity)) == null) {
            return false;
        }
        new ImageTokenDialogWrapper(activity, shareContent, imageTokenDialog).show();
        return true;
    }
}
