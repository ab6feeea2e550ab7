/*
 * Loads and saves images for the web view with Glide. loadResizedImage hands back a Drawable
 * scaled to a requested size, and loadTileImage downloads the original file and feeds it to a
 * TouchTileImageView. saveImage asks for storage permission when needed, then
 * saveImageInBackground downloads the image off the main thread. The file is written to public
 * media on Android Q and later, or copied into the Pictures folder through saveFileToGallery on
 * older versions. getImageExtension chooses the saved file's suffix. Every load first checks
 * isActivityAlive, so no request starts for a finishing or destroyed activity.
 */
package gsdk.impl.webview.DEFAULT;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.common.utility.io.a_2;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.module.webview.R;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.alvabex.touchtileimageview.TouchTileImageView;
import com.alvabex.touchtileimageview.h;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ImageHelper {
    /**
     * Receives the decoded image from loadResizedImage once Glide has finished loading it.
     */
    public interface DrawableCallback{
        void onDrawableReady(Drawable drawable);
    }

    /**
     * The callback and onFailed are invoked without null checks, so both must be non-null. If the
     * activity is already dead, the method returns and neither of them is ever called.
     */
    public static void loadResizedImage(Activity mActivity, Uri uriVal,int widthVal, int heightVal, DrawableCallback callback, Runnable onFailed){
        if(!isActivityAlive(mActivity)){
            return;
        }
        // overrideOf makes Glide decode at widthVal by heightVal instead of the source size.
        // Because SimpleTarget is used raw, the resource arrives as an Object and is cast to
        // Drawable before it reaches the callback.
        Glide.with(mActivity).load(uriVal).apply(RequestOptions.overrideOf(widthVal, heightVal)).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object o, @Nullable Transition transition) {
                onDrawable((Drawable) o, transition);
            }

            public void onDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                callback.onDrawableReady(drawable);
            }
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable){
                super.onLoadFailed(errorDrawable);
                onFailed.run();
            }
        });
    }

    /**
     * Downloads the untransformed source file rather than a decoded bitmap, since the tile view
     * reads the file itself through a stream.
     */
    public static void loadTileImage(Activity activity, Uri uri, TouchTileImageView view){
        if (!isActivityAlive(activity)) {
            return;
        }
        Glide.with(activity).downloadOnly().load(uri)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object o, @Nullable Transition transition) {
                        onFileReady((File) o, transition);
                    }

                    public void onFileReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                        // The download finishes asynchronously, so the activity is checked again
                        // here. An activity that finished during the download does not get its
                        // view updated.
                        if(!isActivityAlive(activity)){
                            return;
                        }
                        // The object passed to setImageFile opens a new FileInputStream on the
                        // downloaded file each time getInputStream is called. It returns null when
                        // the file is missing, and its release does nothing.
                        view.setImageFile(new h() {
                            @Override
                            public void release() {
                            }

                            @Override
                            public InputStream getInputStream() {
                                try {
                                    return new FileInputStream(file);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        });
                    }

                });
    }

    private static boolean isActivityAlive(Activity activity) {
        if(activity == null) return false;
        if (activity.isFinishing()) {
            return false;
        }
        // The isDestroyed check exists only from API 17, so older devices rely on the isFinishing
        // check alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }



    /**
     * When both arguments are null, the method returns .jpg at once. Any exception during
     * detection is printed and the current value is returned, which is .jpg unless a type was
     * already matched.
     */
    public static String getImageExtension(String imgPath, String fileUrl) {
        String imageExt = ".jpg";
        if(fileUrl == null && imgPath == null){
            return imageExt;
        }
        try {
            // The JPG, PNG and GIF results from a_2.getImageType on imgPath map to their
            // extensions, and every other result, including UNKNOWN, starts out as .jpg.
            a_2.a_3 imgType = a_2.getImageType(imgPath);
            if (a_2.a_3.JPG == imgType) {
                imageExt = ".jpg";
            } else if (a_2.a_3.PNG == imgType) {
                imageExt = ".png";
            } else if (a_2.a_3.GIF == imgType) {
                imageExt = ".gif";
            } else {
                imageExt = ".jpg";
            }
            // Only an UNKNOWN result falls back to the extension in the URL path. For example,
            // "/img/cat.PNG" has its last dot at index 8, so ".PNG" is taken with its original
            // case.
            if (a_2.a_3.UNKNOWN.equals(imgType)) {
                String path = Uri.parse(fileUrl).getPath();
                if (path == null) {
                    return imageExt;
                }
                int extPoint = path.lastIndexOf('.');
                // extPoint > 0 rejects a dot at the very start of the path. extPoint + 1 < length
                // rejects a trailing dot with nothing after it. Extensions outside the five listed
                // keep the default .jpg.
                if (extPoint > 0 && extPoint + 1 < path.length()) {
                    String ext = path.substring(extPoint);
                    if (ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".jpeg")
                            || ext.equalsIgnoreCase(".png") || ext.equalsIgnoreCase(".gif")
                            || ext.equalsIgnoreCase(".bmp")) {
                        imageExt = ext;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageExt;
    }




    /**
     * From Android 13 onward, a non-null URL is saved without asking for permission. Every other
     * case asks for read and write external storage first.
     */
    public static void saveImage(final Activity activity, @Nullable final String imageUrl, final boolean showToast, SaveResultCallback callback){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU && imageUrl!=null){
            saveImageInBackground(activity, imageUrl, showToast, callback);
        }else {
            PermissionMediator.checkPermission(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionMediator.DefaultPermissionRequest() {
                        @Override
                        public void onPermissionRequest(boolean granted, String permission) {
                            super.onPermissionRequest(granted, permission);
                            // Both permission overloads react the same way. A denial or a null URL
                            // shows the permission toast and skips the save, so the
                            // SaveResultCallback is not called on that path.
                            if (!granted || imageUrl == null) {
                                Toast.makeText(activity,
                                        activity.getResources().getString(R.string.gsdk_webview_upload_permission_file),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                saveImageInBackground(activity, imageUrl, showToast, callback);
                            }
                        }

                        @Override
                        public void onPermissionRequest(boolean granted, String[] permissionlist, int[] grantResults) {
                            super.onPermissionRequest(granted, permissionlist, grantResults);
                            if (!granted || imageUrl == null) {
                                Toast.makeText(activity,
                                        activity.getResources().getString(R.string.gsdk_webview_upload_permission_file),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                saveImageInBackground(activity, imageUrl, showToast, callback);
                            }
                        }
                    });
        }
    }

    /**
     * doInBackground runs saveImageFile on a worker thread because the Glide get() call blocks
     * until the download ends. onPostExecute then delivers the result on the main thread through
     * onSaved.
     */
    private static void saveImageInBackground(Context context, final String imageUrl, final boolean showToast, final SaveResultCallback callback){
        new AsyncTask<Void, Integer, File>() {

            @Override
            protected File doInBackground(Void... voids) {
                return saveImageFile(voids);
            }
            @Override
            protected void onPostExecute(File  file) {
                onSaved(file);
            }
            @Override
            protected void onProgressUpdate(Integer... progress) {
                reportProgress(progress);
            }
            // A non-null file counts as success and null counts as failure. The toast text starts
            // as the failure message and is switched to the success message only when a file
            // exists.
            protected void onSaved(File file) {
                try {
                    String desc = context.getResources().getString(R.string.gsdk_webview_save_image_fail);
                    if (file != null) {
                        if (callback != null) {
                            callback.onResult(true, file);
                        }
                        desc = context.getResources().getString(R.string.gsdk_webview_save_image_success);
                    } else {
                        if (callback != null) {
                            callback.onResult(false, file);
                        }
                    }

                    if (showToast) {
                        Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Any exception during the download or the copy is logged, and the method returns
            // null, which onSaved reports as a failed save.
            protected File saveImageFile(Void... voids){
                File targetFile = null;
                try{
                    // SIZE_ORIGINAL keeps the image at full resolution, so the saved copy is not
                    // downscaled.
                    File storeFile = Glide.with(context).load(imageUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    String extension = ImageHelper.getImageExtension(storeFile.getPath(), imageUrl);
                    // The name is the current millisecond count plus the detected extension, for
                    // example a long number followed by .png.
                    final String fileName = System.currentTimeMillis() + extension;
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                        String fileAbsolutePath = MediaFileSaver.saveToPublicMedia(context, storeFile, MimeType.MIME_TYPE_IMAGE,fileName,true);
                        // A null path from MediaFileSaver leaves targetFile null, which marks the
                        // save as failed.
                        if( fileAbsolutePath != null){
                            targetFile = new File(fileAbsolutePath);
                        }
                    }else {
                        targetFile = saveFileToGallery(storeFile, fileName, context, imageUrl);
                    }
                }catch(Exception e){
                    WebViewService.logUtil.e("doSaveImage", "error:"+e.getLocalizedMessage(), e);
                }
                return targetFile;
            }
            protected void reportProgress(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }
    /**
     * Legacy save for API 28 and below: copies the file into Pictures/<app name> and broadcasts a
     * media scan so the gallery shows it. Returns null when the copy fails.
     */
    private static File saveFileToGallery( File file, String fileName, Context context, String filePath ) {
        File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        // The target folder is named after the app, and its parent directories are created when
        // they are missing.
        File targetDir = new File(pictureDir, AppInfoUtil.getAppName(context.getApplicationContext()));
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        File targetFile = new File(targetDir, fileName);
        WebViewService.logUtil.d("saveFileNormal", targetFile.getAbsolutePath());
        // targetFile is built from the same directory and name that are passed to copyFile. When
        // the copy fails, null is returned before any media scan is sent.
        if (!a_2.copyFile(file.getPath(), targetDir.getPath(), fileName)) {
            return null;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(targetFile.getPath()));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
        return targetFile;
    }
    /**
     * onResult gets true with the saved file, or false with a null file, once a background save
     * ends.
     */
    public interface SaveResultCallback{
        void onResult(boolean result, File file);
    }
}
