package com.bytedance.ug.sdk.share.impl.share.api;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

/**
 * Shares a content to one channel; false when it could not.
 */
public interface ShareChannel {
    /**
     * In BaseShareChannel, a null content gives false and sends no status.
     */
    boolean share(ShareContent shareContent);
}
