package com.bytedance.ttgame.module.screenrecord.net.ttnetimpl;

import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.ttgame.module.screenrecord.lib.common.INetClient;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A file part held in memory that reports the share of its bytes written (0 to 1) while it is
 * sent.
 */
public class ProgressTypedByteArray extends TypedByteArray {
    /**
     * Progress is reported once per chunk: 40 KiB of bytes gives 0.4, 0.8, then 1.0.
     */
    private static final int CHUNK = 16 * 1024;
    private final INetClient.ProgressListener progressListener;

    public ProgressTypedByteArray(String mimeType, byte[] bytes, INetClient.ProgressListener progressListener, String fileName) {
        super(mimeType, bytes, fileName);
        // The listener must not be null: writeTo calls it without a check.
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] bytes = getBytes();
        int written = 0;
        // An empty array writes nothing and reports no progress, so the division below never sees
        // zero.
        while (written < bytes.length) {
            int size = Math.min(CHUNK, bytes.length - written);
            out.write(bytes, written, size);
            written += size;
            progressListener.onProgress((float) written / bytes.length);
        }
    }
}
