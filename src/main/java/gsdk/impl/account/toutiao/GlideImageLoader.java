/*
 * Loads an image URL into an ImageView with Glide, showing the given resource id as the
 * placeholder and on error. Results use every disk cache strategy but skip the memory cache, and
 * any exception thrown while starting the request is only printed.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader {
    public static void loadImage(Context context, ImageView imageView, String url, int ids) {
        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .placeholder(ids)
                    .error(ids);

            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
