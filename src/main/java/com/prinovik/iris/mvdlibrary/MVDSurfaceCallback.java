/*
 * Passes a SurfaceHolder's create, change and destroy events to static native methods, making the
 * surface translucent when it is created. On every change it first writes the view tree under
 * MVDView.gameViewGroup to the debug log.
 */
package com.prinovik.iris.mvdlibrary;

import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

class MVDSurfaceCallback implements SurfaceHolder.Callback {
    private static final String TAGCB = "MVDSurfaceCB";
    private Surface mSurface ;

    MVDSurfaceCallback() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if ( null != holder ) {
            // The format is set before the Surface is fetched and handed to native code, so native
            // rendering receives a surface with an alpha channel.
            holder.setFormat(PixelFormat.TRANSLUCENT);
            Surface surface = holder.getSurface() ;
            mSurface = surface;
            setSurface( surface );
        }
    }

    // Logs the view hierarchy below the given group; always returns null
    public static View showSubView(ViewGroup vp, String prtLabel) {
        View v = null;
        int cntChild = vp.getChildCount();
        for (int i = 0; i < cntChild; i++) {
            v = vp.getChildAt(i);
            // prtLabel grows by four spaces per nesting level, so a grandchild's line is indented
            // eight spaces beyond the starting label.
            Log.d(TAGCB, prtLabel + "idx:" + i + "; view:" + v);
            if( v instanceof ViewGroup ) {
                showSubView((ViewGroup)v, prtLabel+"    ");
            }
        }

        return null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Runs before the holder null check and walks the whole tree under MVDView.gameViewGroup
        // on every size change.
        showSubView(MVDView.gameViewGroup, "    ");

        if ( null != holder ) {
            Surface surface = holder.getSurface() ;
            mSurface = surface;
            surfaceChanged( surface, width, height);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceDestroyed(holder.getSurface());
        mSurface = null;
    }

    public static native void setSurface(Surface surface);
    public static native void surfaceChanged(Surface surface, int width, int height);
    public static native void surfaceDestroyed(Surface surface);
}
