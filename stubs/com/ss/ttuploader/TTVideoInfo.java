package com.ss.ttuploader;

/** Stand-in for the video uploader SDK's result record (com.ss.ttuploader). */
public class TTVideoInfo {
    public String mVideoId;
    public long mProgress;
    public long mErrcode;
}
