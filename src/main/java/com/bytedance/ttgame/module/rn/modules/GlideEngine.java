/*
 * Glide-backed image engine for the picture selector, used as one shared instance from
 * createGlideEngine. Each load first checks the context with
 * ActivityCompatHelper.assertValidRequest and returns silently when it fails. The loads then
 * differ only in their request options: a plain load, a size-capped load, a callback-based bitmap
 * decode, a rounded album cover and a fixed-size grid thumbnail. pauseRequests and resumeRequests
 * act on the Glide request manager for a context.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.ttgame.module.rn.impl.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * @describe Glide Engine
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // If the context check fails, nothing is loaded and the ImageView keeps whatever it showed
        // before.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url).into(imageView);
    }

    /**
     * Loads the image of url into imageView, no larger than maxWidth x maxHeight.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull ImageView imageView, @NonNull String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    /**
     * Decodes url into a Bitmap and hands it to call instead of an ImageView. call receives the
     * bitmap on success and null on failure, and a null call is allowed.
     */
    public void loadImageBitmap(@NonNull Context context, @NonNull String url, int maxWidth, int maxHeight, @Nullable OnCallbackListener<Bitmap> call) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Integer.MAX_VALUE stands for "no limit" and is mapped to Glide's SIZE_ORIGINAL. Any
        // other value is used as the cap as given.
        maxWidth = maxWidth == Integer.MAX_VALUE ? Target.SIZE_ORIGINAL : maxWidth;
        maxHeight = maxHeight == Integer.MAX_VALUE ? Target.SIZE_ORIGINAL : maxHeight;
        // Halves the size and uses RGB_565 at 2 bytes per pixel to keep memory low, and skips both
        // caches so every call decodes afresh. Example: a cap of 1000x800 with the 0.5 multiplier
        // targets about 500x400, while SIZE_ORIGINAL is left unscaled.
        RequestOptions optionsBitmap = new RequestOptions()
                .optionalFitCenter()
                .format(DecodeFormat.PREFER_RGB_565)
                .sizeMultiplier(.5f)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(maxWidth, maxHeight);
        Glide.with(context).asBitmap()
                .apply(optionsBitmap)
                .load(url)
                .into(new Target<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A null bitmap is how the caller learns the load failed.
                        if (call != null) {
                            call.onCall(null);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (call != null) {
                            call.onCall(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    // Left empty because override is always set above. As long as both sizes are
                    // positive or SIZE_ORIGINAL, Glide takes them directly and never asks the
                    // target for a size.
                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb) {
                    }

                    @Override
                    public void removeCallback(@NonNull SizeReadyCallback cb) {
                    }

                    @Override
                    public void setRequest(@Nullable Request request) {
                    }

                    // The target keeps no request, so Glide finds nothing earlier to clear on it.
                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }
                });
    }

    @Override
    public void loadAlbumCover(@NonNull Context context, @NonNull String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Center-crops to a 180x180 target, halved by the multiplier to about 90x90, then rounds
        // the corners with an 8 px radius. The placeholder shows until the load ends.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Fits the image inside 200x200 in RGB_565 with no disk caching, showing the placeholder
        // meanwhile.
        RequestOptions options = new RequestOptions()
                .optionalFitCenter()
                .override(200, 200)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ps_image_placeholder);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Holds back Glide requests tied to this context until resumeRequests is called with the
        // same context.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * The one shared engine, created lazily by createGlideEngine.
     */
    private static GlideEngine instance;

    /**
     * Private so that instances come only from createGlideEngine.
     */
    private GlideEngine() {
    }

    /**
     * The inner null check under the class lock stops two threads that both saw null from each
     * creating an engine.
     */
    public static GlideEngine createGlideEngine() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }
}
