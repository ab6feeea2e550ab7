package com.ss.ttuploader;

/**
 * Stand-in for the image uploader SDK's callback (com.ss.ttuploader): what 1 progress, 3 one file
 * done, 4 failed, 0 all files done.
 */
public interface TTImageXUploaderListener {
    void onNotify(int what, long parameter, TTImageXInfo info);
}
