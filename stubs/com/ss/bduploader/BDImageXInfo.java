package com.ss.bduploader;

/** Stand-in for the image uploader SDK's per-file record (com.ss.bduploader). */
public class BDImageXInfo {
    public int mFileIndex = -1;
    public String mImageTosKey;
    public String mMetaInfo;
    public String mEncryptionMeta;
    public long mProgress;
    public long mErrorCode;
}
