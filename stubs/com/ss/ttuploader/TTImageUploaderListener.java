package com.ss.ttuploader;

/**
 * Stand-in for the uploader SDK's object upload callback (com.ss.ttuploader): what 1 progress,
 * 3 one file done, 4 one file failed, 2 all failed, 0 all files done.
 */
public interface TTImageUploaderListener {
    void onNotify(int what, long parameter, TTImageInfo info);
}
