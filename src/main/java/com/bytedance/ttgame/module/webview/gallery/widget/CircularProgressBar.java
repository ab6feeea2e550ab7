package com.bytedance.ttgame.module.webview.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round progress of an image being read in the gallery.
 */
public class CircularProgressBar extends ProgressBar {

    /**
     * The (Context, AttributeSet) constructor is the one layout inflation calls.
     */
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
