package com.bytedance.ug.sdk.share.image.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.utils.ShareLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves a share image to the album (Pictures): through the media store from Android 10, as a
 * scanned file before.
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";

    public interface SaveResultCallback {
        void onResult(boolean result);
    }

    /**
     * Saves the content's image; the callback hears the result. False when nothing was saved.
     */
    public static boolean saveBitmapToAlbum(Context context, ShareContent shareContent, SaveResultCallback callback) {
        // A null content counts as not saved, and the callback still hears false.
        boolean saved = shareContent != null && saveBitmap(context, shareContent.getImage());
        if (callback != null) {
            callback.onResult(saved);
        }
        return saved;
    }

    static boolean saveBitmap(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // Named share_<millis>.png, so each save gets a new file name rather than replacing an
        // older one.
        String name = "share_" + System.currentTimeMillis() + ".png";
        try {
            // From Android 10 the image goes through the media store under Pictures, needing no
            // storage permission; the album lists it at once, so no scan follows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    // PNG is lossless and ignores the quality of 100; a null stream counts as a
                    // failed save.
                    return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // Before Android 10 the file is written straight into public Pictures, then scanned so
            // the gallery lists it.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    return false;
                }
            }
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/png"}, null);
            return true;
        } catch (Exception e) {
            ShareLog.e(TAG, "save image failed: " + e);
            // Any I/O or permission failure is logged and reported as false, never thrown.
            return false;
        }
    }
}
