package com.bytedance.ug.sdk.share.image.utils;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

/**
 * Switches of the image token share, from the app's extra config.
 */
public class ImageTokenSettings {

    /**
     * On: WeChat and QQ get the saved image through a system share instead of their app opening.
     */
    public static boolean isEnableImageTokenShareOpt() {
        // Off unless the app's extra config sets this key to true.
        return ShareConfig.getInstance().getExtraConfig().optBoolean("enable_image_token_share_opt", false);
    }
}
