/*
 * Common contract for one HTTP GET: connect with JSON headers and an optional IP, then read the
 * status, body stream and headers, and cancel or close.
 */
package app.hades.downloader;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public interface HttpConnection {
    void connect(String urlStr, JSONObject headerMap, String ip) throws IOException;
    int getStatusCode();
    InputStream getInputStream() throws IOException;
    String getHeader(String name);
    void cancel();
    void close();
}
