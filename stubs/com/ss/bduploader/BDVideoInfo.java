package com.ss.bduploader;

/** Stand-in for the video uploader SDK's result record (com.ss.bduploader). */
public class BDVideoInfo {
    public String mVideoId;
    public String mCoverUri;
    public String mTosKey;
    public String mEncryptionMeta;
    public String mVideoMediaInfo;
    public String mErrorMsg;
    public long mProgress;
    public long mErrorCode;
}
