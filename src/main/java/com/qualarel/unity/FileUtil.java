/*
 * Provides static helpers for local files and image Uris. They sniff an image type from a file's
 * leading bytes, read a file's size, existence and aspect ratio, and resolve a MIME type or
 * extension. getImageFileExt calls getFileHeader, which hex-encodes the first bytes through
 * bytesToHexString, then matches that text against the mFileTypes table. getSuffix builds on
 * getMimeType.
 */
package com.qualarel.unity;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class FileUtil {
    /**
     * according to magic number
     */
    private static HashMap<String, String> mFileTypes = new HashMap<>();

    static {
        mFileTypes.put("ffd8ffe000104a464946", "jpg");
        mFileTypes.put("89504e470d0a1a0a0000", "png");
        mFileTypes.put("52494646", "webp");
        mFileTypes.put("49492a00227105008037", "tif");
        mFileTypes.put("424d228c010000000000", "bmp");
        mFileTypes.put("424d8240090000000000", "bmp");
        mFileTypes.put("424d8e1b030000000000", "bmp");
        mFileTypes.put("424d", "bmp");
    }

    /**
     * Get supported file type
     *
     * @return return string.empty if not supported or if the incoming file is not an image
     */
    public static String getImageFileExt(String filePath) {
        String ext = "";
        String fileHead = getFileHeader(filePath);
        // an unreadable file has no header to match against
        if (TextUtils.isEmpty(fileHead)) {
            return ext;
        }
        Iterator iterator = mFileTypes.keySet().iterator();

        do {
            if (!iterator.hasNext()) {
                break;
            }

            String type = (String) iterator.next();
            // Matching works in either direction because the header is only six hex characters
            // while most keys are longer. A header matches any longer key that starts with it, and
            // the four-character bmp key matches any header starting with it. Both sides are
            // lowercased because bytesToHexString emits uppercase. If several keys match, HashMap
            // iteration order picks the winner.
            if (type.toLowerCase().startsWith(fileHead.toLowerCase()) || fileHead.toLowerCase().startsWith(type.toLowerCase())) {
                ext = mFileTypes.get(type);
                break;
            }
        } while (true);

        if (TextUtils.isEmpty(ext)) {
            ext = "";
        }

        return ext;
    }

    /**
     * Get incoming file's magic number
     */
    public static String getFileHeader(String filePath) {
        FileInputStream in = null;
        String value = "";

        try {
            in = new FileInputStream(filePath);
            // Only three bytes are read, giving six hex characters. Any exception, such as a
            // missing file, leaves the result empty, and getImageFileExt treats that as
            // unsupported.
            byte[] b = new byte[3];
            in.read(b, 0, 3);
            value = bytesToHexString(b);

        } catch (Exception e) {

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        return value;
    }

    private static String bytesToHexString(byte[] src) {
        StringBuilder builder = new StringBuilder();
        if (src != null && src.length > 0) {
            for (int i = 0; i < src.length; ++i) {
                // Masking with 255 maps a negative byte into 0 to 255, and single-digit values are
                // padded. So 0x0A becomes "0A" and every byte yields exactly two characters.
                int v = src[i] & 255;
                String hv = Integer.toHexString(v).toUpperCase();
                if (hv.length() < 2) {
                    builder.append(0);
                }

                builder.append(hv);
            }

            return builder.toString();
        } else {
            return null;
        }
    }

    public static long getFileSize(File file) throws IOException {
        try (FileInputStream fis = new FileInputStream(file)) {
            // Returns whole kibibytes, truncated. A 1500-byte file reports 1, and anything under
            // 1024 bytes reports 0.
            return fis.getChannel().size() / 1024L;
        }
    }

    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            // Any exception from building or testing the path, including one from a null path,
            // counts as not existing.
            return false;
        }

        return true;
    }

    public static double getImageRatio(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int h = options.outHeight;

        int w = options.outWidth;
        if (h != 0 && w != 0) {
            double aspectRatio;
            // Always divides the longer side by the shorter, so the result is at least 1 in either
            // orientation. For example, 1080 by 1920 gives about 1.78.
            if (h >= w) {
                aspectRatio = 1.0D * (double) h / (double) w;
            } else {
                aspectRatio = 1.0D * (double) w / (double) h;
            }

            return aspectRatio;
        } else {
            // A zero dimension returns Double.MAX_VALUE, which is larger than any real ratio.
            return Double.MAX_VALUE;
        }
    }

    /**
     * 获取图片 MIME 类型
     */
    public static String getMimeType(Context context, Uri uri) {
        if (uri == null) {
            return "image/*";// 默认全部
        }
        String mimeType = "";
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            mimeType = context.getContentResolver().getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            // The extension is lowercased before lookup, and an unknown extension leaves mimeType
            // null.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

    /**
     * 获取uri的文件后缀
     */
    public static String getSuffix(Context context, Uri uri) {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(getMimeType(context, uri));
    }

}
