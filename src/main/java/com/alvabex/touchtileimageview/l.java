/*
 * The touch tile image view library's callback (com.alvabex.touchtileimageview,
 * named as the callers name it): taps, long presses and pull-down-to-dismiss.
 */
package com.alvabex.touchtileimageview;

/**
 * Called on the main thread from the view's touch handling. onExit is asked at most once per drag.
 */
public interface l {
    /**
     * The background's alpha while the image is pulled down, 1 (opaque) to 0.
     */
    void onAlpha(float alpha);

    /**
     * The image was pulled down far enough to leave; true when the owner closes it.
     */
    boolean onExit();

    void onClick();

    void onLongClick();
}
