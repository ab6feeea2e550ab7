package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the outside HTTP client library (package com.bytedance.retrofit2): bytes to send,
 * with their MIME type.
 */
public interface TypedOutput {
    String fileName();

    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;
}
