/*
 * The touch tile image view library's image source (com.alvabex.touchtileimageview,
 * named as the callers name it): gives the image file's bytes, anew on each call.
 */
package com.alvabex.touchtileimageview;

import java.io.InputStream;

public interface h {
    /**
     * May return null, and the view then keeps its preview.
     */
    InputStream getInputStream();

    /**
     * Called once the view no longer reads the source.
     */
    void release();
}
