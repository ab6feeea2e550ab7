package com.ss.ttuploader;

/** Stand-in for the uploader SDK's per-file record of an object upload (com.ss.ttuploader). */
public class TTImageInfo {
    public int mFileIndex = -1;
    public String mImageToskey;
    public long mErrcode;
    public long mProgress;

    @Override
    public String toString() {
        return "TTImageInfo{index=" + mFileIndex + ", key=" + mImageToskey + ", errcode=" + mErrcode + "}";
    }
}
