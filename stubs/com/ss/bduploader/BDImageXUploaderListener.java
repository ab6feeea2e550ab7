package com.ss.bduploader;

/**
 * Stand-in for the image uploader SDK's callback (com.ss.bduploader): what 1 progress, 6 one file
 * done, 7 one file failed, 0 all done, 2 the task failed.
 */
public interface BDImageXUploaderListener {
    void onNotify(int what, long parameter, BDImageXInfo info);

    void onLog(int what, int code, String info);

    int imageXUploadCheckNetState(int errorCode, int tryCount);
}
