package com.bytedance.ttgame.module.rn.utils;

import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Prefetches a page's images through Fresco, into memory or onto disk.
 */
public class FrescoUtil {

    public interface LoadImageCallback {
        void onSuccess();

        void onFailed();
    }

    public static void loadImageToMemory(String url, LoadImageCallback callback) {
        try {
            // A failure while building the request, such as a url that cannot be parsed, goes to
            // onFailed instead of escaping to the caller.
            subscribe(Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(Uri.parse(url)), null), callback);
        } catch (Exception e) {
            callback.onFailed();
        }
    }

    public static void loadImageToDisk(String url, LoadImageCallback callback) {
        try {
            subscribe(Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(url)), null), callback);
        } catch (Exception e) {
            callback.onFailed();
        }
    }

    private static void subscribe(DataSource<Void> source, final LoadImageCallback callback) {
        // The caller-thread executor adds no thread hop, so the callbacks run on whichever thread
        // delivers the result.
        source.subscribe(new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> dataSource) {
                // Intermediate results are ignored, so onSuccess fires once, when the prefetch has
                // finished.
                if (dataSource.isFinished()) {
                    callback.onSuccess();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Void> dataSource) {
                callback.onFailed();
            }
        }, CallerThreadExecutor.getInstance());
    }
}
