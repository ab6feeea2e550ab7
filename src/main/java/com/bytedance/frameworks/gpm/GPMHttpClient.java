/*
 * Sends HTTP requests for the monitor with HttpURLConnection: get fetches a response body, and
 * upload posts one file as multipart/form-data. Both build their URL through buildUrl, which turns
 * a JSON object string of parameters into query parameters. Neither method throws; errors are
 * logged through GPMMonitor.loge. After an error, get returns whatever text it had read so far,
 * often empty, while upload appends the exception text to its result. Response lines are joined
 * without line separators, so a body "a\nb" comes back as "ab".
 */
package com.bytedance.frameworks.gpm;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONObject;

public class GPMHttpClient
{
    /**
     * Milliseconds, as HttpURLConnection expects: 20 s to connect and 120 s between reads. These
     * fields are public and not final, so changing them affects every later request.
     */
    public static int    CONNECT_TIMEOUT   = 20000;
    public static int    READ_TIMEOUT      = 120000;
    /**
     * Separates the multipart parts; the same value must appear in the Content-Type header and in
     * the delimiters written around the file.
     */
    public static String BOUNDARY          = "dDA4MJXBcTIaxroojAl8";
    public static int    READ_BUFFER_SIZE  = 1024 * 1024;
    public static int    CHUNK_SIZE        = 1024 * 1024;

    public static String get(String scheme, String host, String path, String params) {
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL(buildUrl(scheme, host, path, params));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            conn.connect();
            int respCode = conn.getResponseCode();
            // Only 200 counts as success; any other code, including other 2xx codes, is logged and
            // yields an empty string.
            if (respCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
            } else {
                GPMMonitor.loge(url.toString() + " response error:" + respCode);
            }
        } catch (Throwable t) {
            GPMMonitor.loge("http get error:" + t.toString());
        }

        return sb.toString();
    }

    private static String buildUrl(String scheme, String host, String path, String params) {
        Uri.Builder uriBuilder = new Uri.Builder();
        try {
            // params must be a JSON object string. If it is not, or is null, parsing throws before
            // scheme, host and path are set, so an empty URI string is returned; the caller's new
            // URL then fails and its request is logged as an error.
            JSONObject parameter = new JSONObject(params);

            uriBuilder.scheme(scheme).authority(host).path(path);

            Iterator<String> iter = parameter.keys();
            while (iter.hasNext())
            {
                String key = iter.next();
                // Values are converted with toString, so nested objects or arrays are sent as
                // their JSON text; Uri.Builder percent-encodes both keys and values.
                uriBuilder.appendQueryParameter(key, parameter.get(key).toString());
            }
        } catch (Throwable t) {
            GPMMonitor.loge("http url error:" + t.toString());
        }

        return uriBuilder.build().toString();
    }

    public static String upload(String scheme, String host, String path, String params, String filePath) {
        StringBuilder builder = new StringBuilder();
        try {
            File file = new File(filePath);
            // Checked before any connection is opened, so a missing file costs no network request
            // and its message becomes the result.
            if (!file.exists()) {
                throw new Exception("file doesn't exits, " + filePath);
            }

            URL url = new URL(buildUrl(scheme, host, path, params));

            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            conn.setDoOutput(true);
            // Chunked streaming sends the body in 1 MiB chunks without a known length, so the
            // whole file is not buffered in memory first.
            conn.setChunkedStreamingMode(CHUNK_SIZE);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            // Part header naming the form field file and the file's own name, followed by the
            // blank line that starts the content.
            byte[] begins = ("--" + BOUNDARY + "\r\n" + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n" + "Content-Type: application/octet-stream; charset=utf-8" + "\r\n\r\n").getBytes();
            dos.write(begins, 0, begins.length);
            dos.flush();

            InputStream is = new FileInputStream(file);

            byte[] buffer = new byte[READ_BUFFER_SIZE];
            int size = 0;
            // Reads up to 1 MiB at a time; size is the count actually read, so a 2.5 MiB file is
            // written as 1 MiB, 1 MiB and 0.5 MiB.
            while ((size = is.read(buffer)) != -1)
            {
                dos.write(buffer, 0, size);
            }
            is.close();
            // The leading CRLF ends the file content, and the trailing -- marks this as the last
            // part.
            byte[] ends = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
            dos.write(ends, 0, ends.length);

            dos.flush();
            dos.close();

            // The response is read only after the body stream is closed; a non-200 code is thrown
            // so it lands in the catch below and its text becomes the result.
            int respCode = conn.getResponseCode();
            if (respCode != HttpURLConnection.HTTP_OK) {
                throw new Exception(url.toString() + " response error:" + respCode);
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                builder.append(line);
            }
            reader.close();

        } catch (Throwable t) {
            GPMMonitor.loge("http upload file error:" + t.toString());
            builder.append(t.toString());
        }

        return builder.toString();
    }
}
