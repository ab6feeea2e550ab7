/*
 * Forwards bitmap loading requests from the share library to a game-side image configuration,
 * adapting the result callback.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.depend.ITTShareImageConfig;

public class ShareImageConfigWrapper implements com.bytedance.ug.sdk.share.api.depend.IShareImageConfig {
    private ITTShareImageConfig imageConfig;

    public ShareImageConfigWrapper(ITTShareImageConfig imageConfig) {
        this.imageConfig = imageConfig;
    }

    @Override
    public void getImageBitmap(String imageUrl, com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback bitmapCallback) {
        // With no delegate the request is dropped and bitmapCallback never hears back.
        if (imageConfig != null) {
            imageConfig.getImageBitmap(imageUrl, new BitmapCallbackAdapter(bitmapCallback));
        }
    }
}
