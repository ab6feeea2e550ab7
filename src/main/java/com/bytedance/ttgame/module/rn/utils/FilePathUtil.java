package com.bytedance.ttgame.module.rn.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a content or file uri.
 */
public class FilePathUtil {
    public static final FilePathUtil INSTANCE = new FilePathUtil();

    /**
     * The path of a file uri, the media store's file path of a content uri; null when there is
     * none.
     */
    public String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only content uris are queried. Any other scheme, or a missing context, gives null.
        if (!"content".equals(uri.getScheme()) || context == null) {
            return null;
        }
        // The try block closes the cursor on every path, including the early return of a found
        // path.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read. An empty cursor falls through to null.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // not a media store uri
        }
        return null;
    }
}
