/*
 * The touch tile image view library's pull-down-to-dismiss styles
 * (com.alvabex.touchtileimageview, named as the callers name it).
 */
package com.alvabex.touchtileimageview;

/**
 * A null style given to the view is treated as None.
 */
public enum j {
    /** Pulling down does nothing. */
    None,
    /** Pulling down moves and shrinks the image and fades the background. */
    TransitionAndScale
}
