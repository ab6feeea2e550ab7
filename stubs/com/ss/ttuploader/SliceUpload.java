package com.ss.ttuploader;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Stand-in helper shared by the uploader SDK stand-ins (com.ss.ttuploader, com.ss.bduploader).
 * No storage service is reached: a file is read slice by slice (through the caller's data reader
 * when one is set), progress is reported per slice, and the stored key is the SHA-1 of the bytes.
 * Runs on its own thread, as the SDKs call back from theirs.
 */
public final class SliceUpload {
    /** Error code for a file that can't be opened or read. */
    public static final long ERROR_READ = -10001;
    /** Error code for an upload stopped before it ended. */
    public static final long ERROR_STOPPED = -10002;

    /** Reads one file; returns bytes read, 0 at the end, negative on error. */
    public interface Source {
        long size() throws IOException;
        int read(long offset, byte[] buf, int size) throws IOException;
        void close();
    }

    public interface Progress {
        /** percent 0..100; false stops the upload. */
        boolean onProgress(long percent);
    }

    private SliceUpload() {
    }

    public static Source fileSource(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no file: " + path);
        }
        final java.io.RandomAccessFile file = new java.io.RandomAccessFile(path, "r");
        return new Source() {
            public long size() throws IOException {
                return file.length();
            }

            public int read(long offset, byte[] buf, int size) throws IOException {
                file.seek(offset);
                int n = file.read(buf, 0, size);
                return n < 0 ? 0 : n;
            }

            public void close() {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        };
    }

    /** Reads the whole source in slices; returns the hex SHA-1 of its bytes. */
    public static String transfer(Source source, int sliceSize, Progress progress) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            long size = source.size();
            byte[] buf = new byte[sliceSize > 0 ? sliceSize : 512 * 1024];
            long offset = 0;
            while (offset < size) {
                int n = source.read(offset, buf, (int) Math.min(buf.length, size - offset));
                if (n <= 0) {
                    throw new IOException("read failed at " + offset);
                }
                digest.update(buf, 0, n);
                offset += n;
                if (!progress.onProgress(offset * 100 / size)) {
                    return null;
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        } finally {
            source.close();
        }
    }

    public static void run(String name, Runnable task) {
        Thread t = new Thread(task, name);
        t.setDaemon(true);
        t.start();
    }
}
