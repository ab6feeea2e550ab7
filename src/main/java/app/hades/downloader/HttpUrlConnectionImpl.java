/*
 * Implements HttpConnection with the platform HttpURLConnection, and also offers a one-shot static
 * GET that returns the body wrapped in a JSON object. connect opens the connection and issues a
 * GET with the given headers and both timeouts, storing the connection and its status code. The
 * stream, header and disconnect methods then act on that stored connection. The timeouts are
 * static, so changing them affects every later request from either path.
 */
package app.hades.downloader;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUrlConnectionImpl implements HttpConnection {

    public HttpURLConnection connection;

    public int statusCode;

    /**
     * Used in milliseconds by setConnectTimeout and setReadTimeout, so 10 * 1000 means 10 seconds.
     */
    public static int connectTimeout = 10 * 1000;

    /**
     * Also in milliseconds, so this is ten seconds, and it is shared by every instance.
     */
    public static int readTimeout = 10 * 1000;

    @Override
    public void connect(String urlStr, JSONObject headerMap, String ip) throws IOException {
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            Iterator<String> iterator = headerMap.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = headerMap.optString(key);
                connection.setRequestProperty(key, value);
            }
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoInput(true);
            connection.connect();
            // getResponseCode waits for the response headers, so a read timeout can surface here
            // as an IOException.
            statusCode = connection.getResponseCode();
        } catch (SSLHandshakeException handshakeException) {
            Log.w("Hades-J-URLRCon","connect handshakeException " + handshakeException);
            // The handshake failure is only logged and then rethrown unchanged; other IOExceptions
            // pass up without logging.
            throw handshakeException;
        }

    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (connection == null) {
            throw new IOException("connection is null");
        }
        return connection.getInputStream();
    }

    @Override
    public String getHeader(String name) {
        if (connection == null) {
            // Without a prior connect this returns an empty string, while a connected response
            // that lacks the header gives null from getHeaderField.
            return "";
        }
        return connection.getHeaderField(name);
    }

    @Override
    public void cancel() {
        // cancel and close act the same: each disconnects the stored connection and does nothing
        // before connect.
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static JSONObject requestJson(String urlAddr, JSONObject headers) throws IOException, JSONException {

        InputStream is = null;
        BufferedReader br = null;
        String result = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlAddr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            Iterator<String> iterator = headers.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = headers.optString(key);
                connection.setRequestProperty(key, value);
            }
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();

            is = connection.getInputStream();
            // 封装输入流is，并指定字符集
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            // 存放数据
            StringBuffer sbf = new StringBuffer();
            String line = null;
            // readLine strips line endings and the lines are joined with nothing between them, so
            // a multi-line body comes back as a single line.
            while ((line = br.readLine()) != null) {
                sbf.append(line);
            }

            result = sbf.toString();

            // The result is always code 0 plus the body; an HTTP error status makes getInputStream
            // throw instead, so such failures reach the caller as an IOException.
            JSONObject json = new JSONObject();
            json.put("code", 0);
            json.put("response", result);
            return json;

        } finally {
            // The reader and the stream are closed and the connection is disconnected on both
            // success and exception.
            IoUtils.close(br);
            IoUtils.close(is);
            if (connection != null) {
                connection.disconnect();
            }
        }


    }
}
