package com.bytedance.ug.sdk.share.impl.helper;

import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.callback.ShareMediaCallback;

import java.io.File;

/**
 * Gives the local video file of a share. A remote video was downloaded by ShareManager before the
 * channel runs, so the content holds a local path by now; one that is not there fails.
 */
public class VideoShareHelper {

    public void shareVideo(ShareContent shareContent, ShareMediaCallback callback) {
        String path = shareContent.getVideoUrl();
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            callback.onShareSuccess(path);
        } else {
            callback.onShareFailed();
        }
    }
}
