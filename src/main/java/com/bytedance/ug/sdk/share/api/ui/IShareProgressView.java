package com.bytedance.ug.sdk.share.api.ui;

/**
 * The view shown while a share gets ready.
 */
public interface IShareProgressView {
    void show();

    void dismiss();

    /**
     * Lets a caller skip dismiss when the view is already gone.
     */
    boolean isShowing();
}
