package com.bytedance.ug.sdk.share.impl.utils;

import android.content.Context;
import android.net.Uri;

/**
 * File URIs of the share channels: the media store row of a file, else the app's share provider.
 */
public class FileUtils {

    /**
     * Same as the shared FileUtils call, with null as its last argument.
     */
    public static Uri getUriFromPath(Context context, String path, boolean isVideo) {
        return com.bytedance.ttgame.module.share.api.utils.FileUtils.INSTANCE.getUriFromPath(context, path, isVideo, null);
    }
}
