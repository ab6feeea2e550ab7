/*
 * Upload modes reported by IMakerFileUpload.getUploadType.
 */
package com.bytedance.game.showmaker.api.core.model;

public enum MakerUploadType {
    V1,
    V2,
    SELF
}
