package com.ss.ttuploader;

import java.io.IOException;

/**
 * Stand-in for the uploader SDK's object uploader (com.ss.ttuploader), used for voice files. No
 * storage service is reached: start() reads each file on its own thread (through the data reader
 * when one is set) and reports progress (what 1), one file done (what 3, object key from the
 * file's SHA-1 and the object type), a failure (what 4) for a file that can't be read, and all
 * done (what 0). Keys, domain and BOE mode are kept but change nothing.
 */
public class TTImageUploader {
    private String[] filePaths = new String[0];
    private String userKey;
    private String authorization;
    private String imageUploadDomain;
    private String objectType = "image";
    private boolean openBoe;
    private TTImageUploaderListener listener;
    private TTMediaDataReader reader;
    private volatile boolean stopped;

    public void setFilePath(int count, String[] paths) {
        filePaths = java.util.Arrays.copyOf(paths, count);
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setImageUploadDomain(String imageUploadDomain) {
        this.imageUploadDomain = imageUploadDomain;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setOpenBoe(boolean openBoe) {
        this.openBoe = openBoe;
    }

    public void setListener(TTImageUploaderListener listener) {
        this.listener = listener;
    }

    public void setMediaDataReader(TTMediaDataReader reader, int count) {
        this.reader = reader;
    }

    public void start() {
        stopped = false;
        final String[] paths = filePaths;
        final TTImageUploaderListener l = listener;
        final TTMediaDataReader r = reader;
        final String type = objectType;
        SliceUpload.run("tt-object-uploader", () -> {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < paths.length && !stopped; i++) {
                TTImageInfo info = new TTImageInfo();
                info.mFileIndex = i;
                try {
                    SliceUpload.Source source = r != null ? TTImageXUploader.readerSource(r, i) : SliceUpload.fileSource(paths[i]);
                    String sha1 = SliceUpload.transfer(source, 512 * 1024, percent -> {
                        info.mProgress = percent;
                        if (!stopped && l != null) {
                            l.onNotify(1, percent, info);
                        }
                        return !stopped;
                    });
                    if (sha1 == null) {
                        return;
                    }
                    info.mImageToskey = "tos-" + type + "/" + sha1;
                } catch (IOException e) {
                    info.mErrcode = SliceUpload.ERROR_READ;
                }
                UploadEventManager.instance.addImageEvent(UploadEventManager.event(type + "_upload", paths[i],
                        info.mErrcode, System.currentTimeMillis() - begin));
                if (stopped || l == null) {
                    return;
                }
                if (info.mErrcode != 0) {
                    l.onNotify(4, 0, info);
                    return;
                }
                l.onNotify(3, 100, info);
            }
            if (!stopped && l != null) {
                l.onNotify(0, 100, null);
            }
        });
    }

    public void stop() {
        stopped = true;
    }
}
