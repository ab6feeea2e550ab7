package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the outside HTTP client library (package com.bytedance.retrofit2): bytes received,
 * with their MIME type.
 */
public interface TypedInput {
    String mimeType();

    long length();

    InputStream in() throws IOException;
}
