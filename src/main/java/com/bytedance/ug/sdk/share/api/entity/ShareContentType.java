package com.bytedance.ug.sdk.share.api.entity;

/**
 * What a share carries; ALL lets the channel pick from what the content has.
 */
public enum ShareContentType {
    /**
     * ALL is the starting value of both type fields in ShareContent.
     */
    ALL, TEXT, IMAGE, VIDEO, H5, FILE, MINI_APP, TEXT_IMAGE, SUPER_GROUP
}
