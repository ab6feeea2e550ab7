package com.ss.ttuploader;

/** Stand-in for the image uploader SDK's per-file record (com.ss.ttuploader). */
public class TTImageXInfo {
    public int mFileIndex = -1;
    public String mStoreUri;
    public long mErrcode;
    public long mProgress;
    public String mMediaInfo;
}
