/*
 * Loads a remote image as a Bitmap with Glide for the share module and reports the outcome to a
 * TTGetImageCallback. Loading is asynchronous: getImageBitmap returns at once, and the callback
 * fires later from the Glide target.
 */
package gsdk.impl.share.DEFAULT;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.callback.TTGetImageCallback;
import com.bytedance.ttgame.module.share.api.depend.ITTShareImageConfig;

public class ShareImageConfigImpl implements ITTShareImageConfig {
    @Override
    public void getImageBitmap(String imageUrl, TTGetImageCallback imageCallback) {
        // An empty URL returns without calling either callback method, so a caller waiting for a
        // result gets none.
        if (TextUtils.isEmpty(imageUrl)) return;
        // The application context ties the request to the app's lifecycle rather than an
        // activity's, so closing a screen does not stop the load.
        Glide.with(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (imageCallback != null) {
                    imageCallback.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The base implementation runs first, then failure is reported; the error drawable
                // is not passed on.
                super.onLoadFailed(errorDrawable);
                if (imageCallback != null) {
                    imageCallback.onFailed();
                }
            }
        });
    }
}
