/*
 * Saves a share image to the device album, either directly or through the shared image-share flow.
 * share() chooses the path: when ImageShareUtils.hideSaveImagePreviewDialog() is true it saves
 * here, and otherwise it hands the content to ImageShareAction for the IMAGE_SHARE channel. When
 * no bitmap is set, the image is first fetched from the hidden image URL through ShareConfig and
 * then saved. Every save result and every load failure goes through sendSaveResult, which shows a
 * toast and reports a status.
 */
package com.bytedance.ug.sdk.share.channel.imageshare.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.share_image_token.R;
import com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.image.action.ImageShareAction;
import com.bytedance.ug.sdk.share.image.utils.ImageShareUtils;
import com.bytedance.ug.sdk.share.image.utils.ImageUtils;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.share.BaseShareChannel;
import com.bytedance.ug.sdk.share.impl.utils.ToastUtils;

public class SaveImageChannel extends BaseShareChannel {

    public SaveImageChannel(Context context) {
        super(context);
    }

    @Override
    public String getPackageName() {
        // No app package is tied to this channel.
        return null;
    }

    @Override
    public boolean share(ShareContent shareContent) {
        if (ImageShareUtils.hideSaveImagePreviewDialog()) {
            return saveShareImage(shareContent);
        }
        return ImageShareAction.getInstance().shareTo(mContext, ShareChannelType.IMAGE_SHARE, shareContent);
    }

    private boolean saveShareImage(final ShareContent shareContent) {
        // Without a bitmap, the hidden image URL is the only source; an empty or null URL fails at
        // once and reports failure before returning.
        if (shareContent.getImage() == null) {
            if (TextUtils.isEmpty(shareContent.getHiddenImageUrl())) {
                sendSaveResult(false, shareContent);
                return false;
            }

            // The bitmap arrives in a callback, so the true returned below only means the load was
            // started; success or failure is reported later from onSuccess or onFailed.
            ShareConfig.getInstance().getImageBitmap(shareContent.getHiddenImageUrl(), new ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    shareContent.setImage(bitmap);
                    // save image async after download success
                    saveToAlbum(shareContent);
                }

                @Override
                public void onFailed() {
                    sendSaveResult(false, shareContent);
                }
            });

            // status is not sent at this time
            return true;
        }

        // save image directly
        return saveToAlbum(shareContent);
    }

    private boolean saveToAlbum(final ShareContent shareContent) {
        // Uses the top activity from ShareConfig; the returned boolean is whatever
        // saveBitmapToAlbum returns, while the toast and status come from the callback's result.
        return ImageUtils.saveBitmapToAlbum(
                ShareConfig.getInstance().getTopActivity(),
                shareContent,
                new ImageUtils.SaveResultCallback() {
                    @Override
                    public void onResult(boolean result) {
                        sendSaveResult(result, shareContent);
                    }
                });
    }

    private void sendSaveResult(boolean success, ShareContent shareContent) {
        if (success) {
            ToastUtils.showToast(mContext, 8, R.string.share_sdk_had_saved_to_album);
        } else {
            ToastUtils.showToast(mContext, 9, R.string.share_sdk_image_share_save_failed);
        }
        // Status 10000 is sent on success and 10002 on failure, each after its toast.
        ShareStatusReporter.sendShareStatus(success ? 10000 : 10002, shareContent);
    }
}
