/*
 * Forwards a SurfaceHolder's lifecycle events to static native methods. It keeps the current
 * Surface in mSurface, setting it on create and change and clearing it after destroy.
 */
package com.prinovik.iris.mvdlibrary;

import android.view.Surface;
import android.view.SurfaceHolder;

class GameVideoSurfaceCallback implements SurfaceHolder.Callback {
    private static final String TAGCB = "GMVDSurfaceCB";
    private Surface 	mSurface ;
    private MVDView mMVDVidw    = null;

    public GameVideoSurfaceCallback(MVDView mvd) {
        mMVDVidw    = mvd;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if ( null != holder ) {
            Surface	surface = holder.getSurface() ;
            mSurface	= surface;
            setSurface( surface );
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if ( null != holder ) {
            Surface	surface = holder.getSurface() ;
            mSurface	= surface;
            surfaceChanged( surface, width, height);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Native teardown runs before mSurface is cleared, while the surface is still valid during
        // this callback.
        surfaceDestroyed(holder.getSurface());
        mSurface    = null;
    }

    public static native void setSurface(Surface surface);
    public static native void surfaceChanged(Surface surface, int width, int height);
    public static native void surfaceDestroyed(Surface surface);
    public static native void draw(int width, int height);

}
