package com.bytedance.ttgame.module.rn.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Compresses the selected still images to JPEG files in the cache folder; gifs, videos and
 * images that can't be read are left as they are.
 */
public class ImageCompressEngine implements CompressEngine {
    /**
     * JPEG quality, from 0 to 100.
     */
    private static final int QUALITY = 80;

    @Override
    public void onStartCompress(Context context, ArrayList<LocalMedia> list, OnCallbackListener<ArrayList<LocalMedia>> listener) {
        File dir = new File(context.getCacheDir(), "media_compress");
        // If the folder can't be made, opening the file below fails and that image gets no
        // compress path.
        dir.mkdirs();
        for (LocalMedia media : list) {
            String mimeType = media.getMimeType();
            // Gifs are skipped because decoding keeps only their first frame.
            if (!PictureMimeType.isHasImage(mimeType) || PictureMimeType.isHasGif(mimeType)) {
                continue;
            }
            // Falls back to getPath when no real path is set.
            String source = !TextUtils.isEmpty(media.getRealPath()) ? media.getRealPath() : media.getPath();
            // Decodes at full size. A null result, from an unreadable file, leaves the media
            // unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(source);
            if (bitmap == null) {
                continue;
            }
            // The time and source name keep files apart, for example compress_<millis>_a.png.jpg.
            File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + new File(source).getName() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // The compress path is set only when compress reports success.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                    media.setCompressPath(out.getAbsolutePath());
                    media.setCompressed(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Recycled in every case, including a failed write, since each bitmap is used
                // once.
                bitmap.recycle();
            }
        }
        if (listener != null) {
            // The whole list comes back, compressed or not; each item's compressed flag tells
            // which.
            listener.onCall(list);
        }
    }
}
