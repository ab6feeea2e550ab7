/*
 * Adapts a UG ImageLoadCallback to the GSDK TTGetImageCallback interface, forwarding success with
 * its bitmap and forwarding failure unchanged; a null wrapped callback turns both into no-ops.
 */
package gsdk.impl.share.DEFAULT;

import android.graphics.Bitmap;

import com.bytedance.ttgame.module.share.api.callback.TTGetImageCallback;

public class BitmapCallbackAdapter implements TTGetImageCallback {

    private com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback callback;

    public BitmapCallbackAdapter(com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (callback != null) {
            callback.onSuccess(bitmap);
        }
    }

    @Override
    public void onFailed() {
        if (callback != null) {
            callback.onFailed();
        }
    }
}
