package com.bytedance.ug.sdk.share.image.utils;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

/**
 * Switches of the save image channel, from the app's extra config.
 */
public class ImageShareUtils {

    /**
     * On: the image is saved at once, without its preview dialog.
     */
    public static boolean hideSaveImagePreviewDialog() {
        // A missing key, or no app config, reads as off.
        return ShareConfig.getInstance().getExtraConfig().optBoolean("hide_save_image_preview_dialog", false);
    }
}
