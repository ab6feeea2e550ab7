package com.bytedance.gmvideoplayer.player.base.api;

/**
 * The returned FrameBuffer is Parcelable, so it can be written to a Parcel.
 */
public interface FrameBufferAbility {
    /**
     * ICommonPlayerWrapper returns this type across processes and may return null there.
     */
    FrameBuffer getFrameBuffer(boolean isMakeTest);
}
