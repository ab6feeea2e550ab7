/*
 * Keeps one shared instance that configures and starts BDVideoUploader and BDImageXUploader jobs,
 * remembering the latest uploader of each kind so the listeners can close it later. Each upload
 * call replaces the stored uploader of its kind, so the close methods reach only the job started
 * most recently. Both kinds use the same credential fields, 512 KiB slices and a single socket,
 * while image uploads also set concurrency, retry counts and HTTPS.
 */
package com.bytedance.ttgame.module.rn.modules;

import com.ss.bduploader.BDImageXUploader;
import com.ss.bduploader.BDImageXUploaderListener;
import com.ss.bduploader.BDVideoUploader;
import com.ss.bduploader.BDVideoUploaderListener;

public class UploadManager {
    private static final String TAG = "BDUploadManager";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile UploadManager sInstance;
    private BDVideoUploader mVideoUploader = null;
    private BDImageXUploader mImageUploader = null;

    private UploadManager() {
    }

    /**
     * Creates the instance on first use. Only the first thread to enter the locked block builds
     * it, and later calls return the same object without taking the lock.
     */
    public static UploadManager getInstance() {
        if (sInstance == null) {
            synchronized (UploadManager.class) {
                if (sInstance == null) {
                    sInstance = new UploadManager();
                }
            }
        }
        return sInstance;
    }

    public void uploadVideo(String domain, String path, String topAccessKey, String topSecretKey, String topSessionToken, String spaceName, BDVideoUploaderListener listener) {
        mVideoUploader = new BDVideoUploader();
        mVideoUploader.setUploadDomain( domain );
        mVideoUploader.setPathName( path );
        mVideoUploader.setTopAccessKey( topAccessKey );
        mVideoUploader.setTopSecretKey( topSecretKey );
        mVideoUploader.setTopSessionToken( topSessionToken );

        mVideoUploader.setSpaceName(spaceName);
        // 512*1024 = 524288 bytes per slice, and each upload uses one socket.
        mVideoUploader.setSliceSize(512*1024);
        mVideoUploader.setSocketNum(1);
        mVideoUploader.setNetworkType(1,-1);

        mVideoUploader.start();

        mVideoUploader.setListener(listener);
    }

    public void uploadImage(String domain, String[] fileList, String topAccessKey, String topSecretKey, String topSessionToken, String spaceName, BDImageXUploaderListener listener) {
        mImageUploader = new BDImageXUploader();
        mImageUploader.setUploadDomain( domain );
        // The count passed is the full array length, so null slots left by entries without a path
        // are included in the batch.
        mImageUploader.setFilePath(fileList.length, fileList);
        mImageUploader.setTopAccessKey( topAccessKey );
        mImageUploader.setTopSecretKey( topSecretKey );
        mImageUploader.setTopSessionToken( topSessionToken );

        mImageUploader.setServiceID(spaceName);
        mImageUploader.setSliceSize(512*1024);
        mImageUploader.setSocketNum(1);

        // Allows at most 9 files of the batch to upload at the same time.
        mImageUploader.setMaxConcurrentFileNum(9);

        mImageUploader.setSliceRetryCount(2);// 分片失败最大重试次数
        mImageUploader.setFileRetryCount(2); //设置整文件的最大重试次数
        mImageUploader.setNetworkType(1,-1);

        mImageUploader.setEnableHttps(1);
        mImageUploader.start();
        mImageUploader.setListener(listener);
    }

    /**
     * Does nothing if no video upload has been started yet.
     */
    public void closeVideoUploader() {
        if (mVideoUploader != null) {
            mVideoUploader.close();
        }
    }

    /**
     * Does nothing if no image upload has been started yet.
     */
    public void closeImageUploader() {
        if (mImageUploader != null) {
            mImageUploader.close();
        }
    }
}
