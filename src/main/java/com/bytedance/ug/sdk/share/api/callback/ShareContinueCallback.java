package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

/**
 * Lets a panel click that was held back go on with its content.
 */
public interface ShareContinueCallback {
    /**
     * This takes the content to go on with, so the holder may pass a changed one.
     */
    void continueExecute(ShareContent shareContent);
}
