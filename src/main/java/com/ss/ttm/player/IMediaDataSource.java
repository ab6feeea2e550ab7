package com.ss.ttm.player;

/**
 * A source of media bytes that the player reads by position instead of from a file or URL.
 */
public interface IMediaDataSource {
    /** Reads up to size bytes at position into buffer from offset; returns the count, or -1 at the end. */
    int readAt(long position, byte[] buffer, int offset, int size);

    /**
     * The length in bytes, held as a long so sources over 2 GB fit.
     */
    long getSize();

    void close();
}
