package com.bytedance.ttgame.module.screenrecord.net.ttnetimpl;

import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttgame.module.screenrecord.lib.common.INetClient;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * A file part streamed from its file: size bytes from offset, read while it is sent, reporting
 * the share written (0 to 1) when the part has a progress listener.
 */
public class RandomAccessFileRequestBody implements TypedOutput {
    private static final int CHUNK = 16 * 1024;
    private final String mimeType;
    private final INetClient.RandomAccessFilePart part;

    public RandomAccessFileRequestBody(String mimeType, INetClient.RandomAccessFilePart part) {
        this.mimeType = mimeType;
        this.part = part;
    }

    @Override
    public String fileName() {
        return part.fileName;
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public long length() {
        // Must match what writeTo sends: size bytes, not the file's length from offset.
        return part.size;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // The file is opened on each write, so a second send reads the part again from offset.
        try (RandomAccessFile file = new RandomAccessFile(part.filePath, "r")) {
            file.seek(part.offset);
            byte[] buffer = new byte[CHUNK];
            long written = 0;
            // A size of 0 never enters the loop, so the progress division never sees zero.
            while (written < part.size) {
                // The min is at most the buffer length, so the int cast keeps the value.
                int read = file.read(buffer, 0, (int) Math.min(buffer.length, part.size - written));
                // A file shorter than offset plus size fails the send instead of sending fewer
                // bytes than length() declared.
                if (read < 0) {
                    throw new IOException("file ended before " + part.size + " bytes: " + part.filePath);
                }
                out.write(buffer, 0, read);
                written += read;
                if (part.progressListener != null) {
                    part.progressListener.onProgress((float) written / part.size);
                }
            }
        }
    }
}
