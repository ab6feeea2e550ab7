package com.ss.ttuploader;

/** Stand-in for the video uploader SDK's callback (com.ss.ttuploader): what 0 done, 1 progress, 2 failed. */
public interface TTVideoUploaderListener {
    void onNotify(int what, long parameter, TTVideoInfo info);

    int videoUploadCheckNetState(int errorCode, int tryCount);

    String getStringFromExtern(int key);

    void onLog(int what, int code, String info);

    void onUploadVideoStage(int stage, long timestamp);
}
