package com.ss.bduploader;

/** Stand-in for the uploader SDK's data-source interface (com.ss.bduploader): the app reads a file for it. */
public interface BDMediaDataReader {
    int open(int fileIndex);

    int read(int fileIndex, long offset, byte[] buf, int size);

    int close(int fileIndex);

    /** opt 0 asks for the file's size. */
    long getValue(int fileIndex, int opt);
}
