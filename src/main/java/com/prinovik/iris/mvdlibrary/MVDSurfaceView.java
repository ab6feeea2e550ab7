/*
 * SurfaceView whose setViewSize replaces its layout params with FrameLayout params of the given
 * width and height, in exact pixels or as MATCH_PARENT/WRAP_CONTENT.
 */
package com.prinovik.iris.mvdlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

class MVDSurfaceView extends SurfaceView {
    private static final String TAG = "MVDSurfaceView";
    public MVDSurfaceView(Context context) {
        super(context);
    }

    public MVDSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MVDSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewSize(int width, int height) {
        int w = width;
        int h = height;
        // Setting new params requests a new layout at this size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        setLayoutParams(params);
    }
}
