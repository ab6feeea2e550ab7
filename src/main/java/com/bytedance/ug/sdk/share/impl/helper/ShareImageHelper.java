package com.bytedance.ug.sdk.share.impl.helper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.DownloadCallback;
import com.bytedance.ug.sdk.share.api.depend.IShareDownloadConfig;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.callback.ShareImageCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.utils.ProgressDialogUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Gives a channel the local file of a share's image: a remote image is downloaded (by the app's
 * download config), a bitmap is written to the cache.
 */
public class ShareImageHelper {
    private static final String TAG = "ShareImageHelper";

    public boolean isLocalUrl(String url) {
        return !TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://");
    }

    /**
     * Downloads the content's remote image; showProgress shows the app's progress view meanwhile.
     */
    public void shareImage(final ShareContent shareContent, final ShareImageCallback callback, final boolean showProgress) {
        IShareDownloadConfig downloadConfig = ShareConfig.getInstance().getDownloadConfig();
        // shareContent and callback must not be null.
        final String url = shareContent.getImageUrl();
        if (downloadConfig == null || TextUtils.isEmpty(url)) {
            callback.onShareFailed();
            return;
        }
        final File dir = shareDir();
        // Named by the url's hash in hex, so the same url always maps to the same file; e.g. hash
        // 255 gives share_ff.png, hash -1 gives share_ffffffff.png.
        final String fileName = "share_" + Integer.toHexString(url.hashCode()) + ".png";
        if (showProgress) {
            // The progress dialog shown here is dismissed on success, failure and cancel alike.
            ProgressDialogUtils.showProgressDialog(shareContent);
        }
        downloadConfig.onDownloadFile(shareContent, fileName, dir.getPath(), url, new DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccessed() {
                ProgressDialogUtils.dismissProgressDialog();
                // The path relies on the download config having written to dir/fileName as asked.
                callback.onShareSuccess(new File(dir, fileName).getPath());
            }

            @Override
            public void onFailed(Throwable e) {
                ProgressDialogUtils.dismissProgressDialog();
                callback.onShareFailed();
            }

            @Override
            public void onCanceled() {
                ProgressDialogUtils.dismissProgressDialog();
                // A cancel reaches the caller as a plain failure.
                callback.onShareFailed();
            }
        });
    }

    /**
     * The bitmap written to a PNG file of the cache; null when it could not be written.
     */
    public String getSaveImagePath(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Named by the current millisecond, so each call writes a new file.
        File file = new File(shareDir(), "share_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getPath() : null;
        } catch (Exception e) {
            ShareLog.e(TAG, "write image failed: " + e);
            return null;
        }
    }

    private static File shareDir() {
        android.content.Context context = ShareConfig.getInstance().getAppContext();
        // External cache when available, else internal cache; both are app-private and need no
        // permission.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "share");
        dir.mkdirs();
        return dir;
    }
}
