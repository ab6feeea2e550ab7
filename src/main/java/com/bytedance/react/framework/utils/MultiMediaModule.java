/*
 * Launches the camera or the image picker for a React Native caller, then turns the activity
 * result into one success or error response through the stored callback. openCamera stores the
 * output Uri (and, below Android Q, the output File) in fields that onActivityResult reads later,
 * so the same instance must receive the result. Results are matched by request code against
 * CAMERA_REQUEST_CODE and OPEN_GALLERY_PIC_CODE, so the launch methods must be called with those
 * codes. After each invoke the callback is set to null, so an instance answers once and ignores
 * any later results.
 */
package com.bytedance.react.framework.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.facebook.react.bridge.Callback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MultiMediaModule {
    public static final int CAMERA_REQUEST_CODE = 10091;
    public static final int OPEN_GALLERY_PIC_CODE = 10092;

    private Callback mCallback;
    private File photoFile = null;
    private Uri photoUri = null;

    public MultiMediaModule(Callback callback) {
        mCallback = callback;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled camera or picker is reported as an error, whatever the request code.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (mCallback != null) {
                mCallback.invoke(RNUtil.getErrorRsp());
                mCallback = null;
            }
            return;
        }
        HashMap formatMap = null;
        // Once the callback has been used, nothing more can be reported. A result with an unknown
        // request code falls through both branches and leaves the callback untouched.
        if (mCallback == null) {
            return;
        }
        if (requestCode == CAMERA_REQUEST_CODE) {
            String absolutePath = null;
            // On Android Q and above openCamera sets only photoUri, so photoFile stays null here
            // and formatMap reads the image through the content resolver. Below Q the file path is
            // passed and the image is decoded from disk.
            if (null != photoFile) {
                absolutePath = photoFile.getAbsolutePath();
            }
            formatMap = formatMap(activity, photoUri, absolutePath);
            // A null map means formatMap has already sent the error and cleared the callback.
            if (formatMap != null) {
                if (mCallback != null) {
                    mCallback.invoke(RNUtil.getSuccessRsp(formatMap));
                    mCallback = null;
                }
            }
        } else if (requestCode == OPEN_GALLERY_PIC_CODE) {
            Uri uri = data.getData();
            if (uri != null) {
                formatMap = formatMap(activity, uri, null);
                if (formatMap != null) {
                    if (mCallback != null) {
                        mCallback.invoke(RNUtil.getSuccessRsp(formatMap));
                        mCallback = null;
                    }
                }
            } else {
                // The picker returned no Uri, so there is nothing to measure.
                mCallback.invoke(RNUtil.getErrorRsp());
                mCallback = null;
            }
        }
    }

    /**
     * Decodes only the image header (inJustDecodeBounds), so no pixel memory is allocated, and
     * returns path, height, width and mimetype. With an empty filePath it reads from the Uri;
     * otherwise it reads from the file and puts the file path in the map, but returns an empty map
     * if the Uri is null. On an I/O failure it sends the error itself and returns null. The caller
     * checks mCallback first, so the catch blocks can invoke it directly.
     */
    private HashMap formatMap(Activity activity, Uri uri, String filePath) {
        HashMap<String, Object> map = new HashMap<>();
        InputStream inputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inDither = true;
            if (TextUtils.isEmpty(filePath)) {
                inputStream = activity.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
            } else {
                if (uri == null) {
                    return map;
                }
                BitmapFactory.decodeFile(filePath, options);
            }
            int mHeight = options.outHeight;
            int mWidth = options.outWidth;
            String mType = options.outMimeType;
            if (TextUtils.isEmpty(filePath)) {
                map.put("path", uri.toString());
            } else {
                if (uri == null) {
                    return map;
                }
                map.put("path", filePath);
            }
            map.put("height", mHeight);
            map.put("width", mWidth);
            map.put("mimetype", mType);
            return map;
        } catch (FileNotFoundException e) {
            mCallback.invoke(RNUtil.getErrorRsp());
            mCallback = null;
            return null;
        } catch (IOException e) {
            mCallback.invoke(RNUtil.getErrorRsp());
            mCallback = null;
            return null;
        }
    }

    /**
     * Returns false only when no app handles ACTION_IMAGE_CAPTURE. Otherwise it returns true, and
     * starts the camera only if an output Uri could be built.
     */
    public boolean openCamera(Activity activity, int requestCode, boolean isTempPic) {
        //配置相机拍摄的隐式意图
        Intent intentUpLoadPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //判断是否有应用打开指定意图
        if (intentUpLoadPic.resolveActivity(activity.getPackageManager()) != null) {

            // Create the File where the photo should go
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and above the photo goes into shared storage through a MediaStore row, so
                // no File and no FileProvider are needed.
                photoUri = createImageUri(activity);
            } else {
                // The flag is inverted on purpose: isTempPic true means isTemp false in
                // createFile, which reuses the fixed name TEMP_Picture.jpg. Otherwise a
                // timestamped file is created.
                photoFile = createFile(activity, !isTempPic);
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String rnAppID = BRNManager.newInstance().getAppID();
                        String rnDefinedPackageName = BRNManager.newInstance().getDefinedPackageName();
                        if (TextUtils.isEmpty(rnDefinedPackageName)) {
                            photoUri = FileProvider.getUriForFile(activity,
                                    "com.bytedance.rn.brnprovider" + "_" + rnAppID,
                                    photoFile);
                        } else {
                            photoUri = FileProvider.getUriForFile(activity,
                                    rnDefinedPackageName + ".rn.brnprovider",
                                    photoFile);
                        }
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }

                }
            }
            System.out.println("photoUri = " + photoUri);
            if (photoUri != null) {
                //低于android5.0的系统，需手动为可处理该意图的应用授予 Uri 读写权限
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    //获取所有可处理该意图的应用
                    List<ResolveInfo> resInfoList = activity.getPackageManager()
                            .queryIntentActivities(
                                    intentUpLoadPic,
                                    PackageManager.MATCH_DEFAULT_ONLY);
                    // Before Lollipop the write flag on the intent does not reach the camera app,
                    // so each app that can handle the intent is granted read and write access to
                    // the Uri.
                    for (ResolveInfo iterator : resInfoList) {
                        String packageName = iterator.activityInfo.packageName;
                        activity.grantUriPermission(packageName, photoUri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }

                // With EXTRA_OUTPUT the camera writes the full-size photo to photoUri instead of
                // returning a thumbnail. That is why onActivityResult reads the fields rather than
                // the result intent.
                intentUpLoadPic.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intentUpLoadPic.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加 Uri 写入权限的Flag
                activity.startActivityForResult(intentUpLoadPic, requestCode);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Android Q 及以上通过 MediaStore 创建用于相机拍摄的图片 Uri
     */
    private Uri createImageUri(Activity activity) {
        // The display name is the current time in milliseconds. insert returns the new row's Uri,
        // or null if the row could not be made, and openCamera then skips launching.
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/preventpro");
        }
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * 创建jpeg文件，文件名为当前拍摄时间yyyyMMdd_HHmmss；存储未挂载时返回 null
     */
    private File createImageFile(Activity activity) {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + ".jpg";
        String uriBaseUri = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "Pictures" + File.separator + "temp";
        File parentDir = new File(uriBaseUri);
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        File image = new File(parentDir, imageFileName);
        String state = EnvironmentCompat.getStorageState(image);
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }
        return image;
    }

    /**
     * Builds a path under the app's external Pictures directory in a "temp" subfolder and creates
     * missing folders, but not the file itself. The timestamp has one-second resolution, so two
     * captures in the same second get the same name.
     */
    private File createFile(Activity activity, boolean isTemp) {
        //创建保存照片的文件夹
        File file = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!file.exists()) {
            file.mkdir();
        }

        File file2 = new File(file, "temp");
        if (!file2.exists()) {
            file2.mkdir();
        }
        File mediaFile;

        if (!isTemp) {
            mediaFile = new File(file2, "TEMP_Picture.jpg");
        } else {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = timeStamp + ".jpg";
            mediaFile = new File(file2, imageFileName);
        }
        // An existing file with the same name is deleted so the camera writes a fresh image and no
        // stale file is measured.
        if (mediaFile.exists()) {
            mediaFile.delete();
        }
        return mediaFile;
    }


    /**
     * Opens the system chooser for a single openable image. The selected Uri comes back in the
     * result intent's data, which onActivityResult reads under OPEN_GALLERY_PIC_CODE.
     */
    public void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Pick an image"), requestCode);
    }
}
