/*
 * Stand-in for the image cropper library's crop page (com.canhub.cropper), outside code: with no
 * crop window, it cuts the largest centred part of the source image that has the asked aspect
 * ratio, writes it to the output uri and finishes with RESULT_OK (204 when the image can't be
 * read or written).
 */
package com.canhub.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_OUTPUT = "crop_output";
    static final String EXTRA_ASPECT_X = "crop_aspect_x";
    static final String EXTRA_ASPECT_Y = "crop_aspect_y";
    static final String EXTRA_FORMAT = "crop_format";
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(EXTRA_SOURCE);
        Uri output = in.getParcelableExtra(EXTRA_OUTPUT);
        try {
            Bitmap image;
            try (InputStream is = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(is);
            }
            if (image == null || output == null) {
                throw new IllegalArgumentException("no image at " + source);
            }
            int x = Math.max(1, in.getIntExtra(EXTRA_ASPECT_X, 1));
            int y = Math.max(1, in.getIntExtra(EXTRA_ASPECT_Y, 1));
            int width = image.getWidth();
            int height = image.getHeight();
            if ((long) width * y > (long) height * x) {
                width = (int) ((long) height * x / y);
            } else {
                height = (int) ((long) width * y / x);
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                    (image.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
            String format = in.getStringExtra(EXTRA_FORMAT);
            try (OutputStream os = getContentResolver().openOutputStream(output)) {
                cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format), 90, os);
            }
            setResult(RESULT_OK, new Intent().setData(output));
        } catch (Exception e) {
            setResult(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra("error", e.toString()));
        }
        finish();
    }
}
