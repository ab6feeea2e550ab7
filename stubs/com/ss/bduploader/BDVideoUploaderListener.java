package com.ss.bduploader;

/** Stand-in for the video uploader SDK's callback (com.ss.bduploader): what 0 done, 1 progress, 2 failed. */
public interface BDVideoUploaderListener {
    void onNotify(int what, long parameter, BDVideoInfo info);

    void onLog(int what, int code, String info);

    String getStringFromExtern(int key);

    void onUploadVideoStage(int stage, long timestamp);

    int videoUploadCheckNetState(int errorCode, int tryCount);
}
