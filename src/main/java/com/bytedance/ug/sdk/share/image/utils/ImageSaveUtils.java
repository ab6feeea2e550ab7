package com.bytedance.ug.sdk.share.image.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.image.manager.HiddenWatermarkHelper;

/**
 * Saves the image of an image token share with the share's token hidden in it, so that the app
 * that gets the image can read the token back.
 */
public class ImageSaveUtils {

    /**
     * The image is saved even when the token could not be hidden (no watermark library).
     */
    public static boolean saveBitmapWithHiddenStr(Context context, ShareContent shareContent) {
        if (shareContent == null || shareContent.getImage() == null) {
            return false;
        }
        Bitmap bitmap = shareContent.getImage();
        if (!TextUtils.isEmpty(shareContent.getShareToken())) {
            // The token goes into a mutable ARGB_8888 copy, so the content's own bitmap stays
            // untouched; copy gives null when it fails.
            Bitmap marked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // If the copy or the hiding fails, the unmarked original is saved instead.
            if (marked != null && HiddenWatermarkHelper.addHiddenString(marked, shareContent.getShareToken())) {
                bitmap = marked;
            }
        }
        return ImageUtils.saveBitmap(context, bitmap);
    }
}
