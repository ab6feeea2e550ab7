/*
 * Stand-in for the image cropper library (com.canhub.cropper, not served by the registry), outside
 * code: activity(uri) collects the crop settings and start(..) opens CropImageActivity for result
 * (request code 203), which crops the image to the aspect ratio and writes it to the output uri.
 */
package com.canhub.cropper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static final class ActivityBuilder {
        private final Intent settings = new Intent();

        ActivityBuilder(Uri source) {
            settings.putExtra(CropImageActivity.EXTRA_SOURCE, source);
        }

        public ActivityBuilder setOutputUri(Uri output) {
            settings.putExtra(CropImageActivity.EXTRA_OUTPUT, output);
            return this;
        }

        /** The stand-in draws no crop window, so the colour changes nothing. */
        public ActivityBuilder setBackgroundColor(int color) {
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            settings.putExtra(CropImageActivity.EXTRA_ASPECT_X, x);
            settings.putExtra(CropImageActivity.EXTRA_ASPECT_Y, y);
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat format) {
            settings.putExtra(CropImageActivity.EXTRA_FORMAT, format.name());
            return this;
        }

        public Intent getIntent(Context context) {
            return new Intent(settings).setClass(context, CropImageActivity.class);
        }

        public void start(Activity activity, Fragment fragment) {
            fragment.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
