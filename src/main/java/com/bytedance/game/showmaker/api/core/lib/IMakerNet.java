/*
 * Network contract for HTTP calls. GET, raw-body POST, form POST and multipart POST each return a
 * Response<String> holding the status code, url, message, headers and body. Multipart bodies are
 * lists of BasePart subclasses: Part carries an in-memory byte array labelled as plain text, and
 * RandomAccessFilePart names a slice of a file labelled as octet-stream and can report progress.
 * getInputStreamWrapper opens a stream for a path together with its length, and
 * addCommonQueryParam registers a shared query parameter with the implementation.
 */
package com.bytedance.game.showmaker.api.core.lib;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface IMakerNet {

    class BasePart {
        public static final String MIME_TYPE_TEXT_PLAIN = "text/plain; charset=utf-8";
        public static final String MIME_TYPE_APPLICATION_JSON = "application/json; charset=utf-8";
        public static final String MIME_TYPE_FILE = "application/octet-stream";

        /**
         * Both fields are public and mutable, and each subclass constructor sets mimeType to its
         * own default.
         */
        public String partName;
        public String mimeType;
    }

    class Part extends BasePart {
        public byte[] data;

        /**
         * Always labels the data as plain UTF-8 text; because mimeType is public, a caller can
         * replace it afterwards, for example with MIME_TYPE_APPLICATION_JSON.
         */
        public Part(String partName, byte[] data) {
            this.partName = partName;
            this.data = data;
            this.mimeType = BasePart.MIME_TYPE_TEXT_PLAIN;
        }
    }

    class RandomAccessFilePart extends BasePart {
        public static final long BUFFER_SIZE = 8192;

        public File file;
        /**
         * offset and size are stored as given; nothing here checks them against the file length.
         */
        public long offset;
        public long size;
        public ProgressListener progressListener;

        public RandomAccessFilePart(String partName, File file, long offset, long size, ProgressListener progressListener) {
            this.partName = partName;
            this.file = file;
            this.offset = offset;
            this.size = size;
            this.progressListener = progressListener;
            this.mimeType = BasePart.MIME_TYPE_FILE;
        }
    }

    interface ProgressListener {
        void onProgress(float progress);
    }


    /**
     * Plain holder with public fields; all four request methods of this interface use it with D =
     * String.
     */
    class Response<D> {
        public int code;
        public String url;
        public String message;
        public Map<String, List<String>> responseHeaders;
        public D data;
    }

    /**
     * close is redeclared without throws IOException, so a try-with-resources block around this
     * wrapper needs no IOException handling for the close.
     */
    interface InputStreamWrapper extends Closeable {
        InputStream getInputStream();
        long getLength();

        @Override
        void close();
    }


    void addCommonQueryParam(String key, String value);

    Response<String> get(
            String url, Map<String, String> headers, Map<String, String> queryStringParameters);

    Response<String> postData(
            String url,
            String contentType,
            byte[] data,
            Map<String, String> headers,
            Map<String, String> queryStringParameters);

    Response<String> postForm(
            String url,
            Map<String, String> formData,
            Map<String, String> headers,
            Map<String, String> queryStringParameters);

    /**
     * Parts are typed as BasePart, so the list can mix in-memory Part and file-slice
     * RandomAccessFilePart entries.
     */
    Response<String> postMultipart(
            String url,
            List<BasePart> parts,
            Map<String, String> headers,
            Map<String, String> queryStringParameters);

    IMakerNet.InputStreamWrapper getInputStreamWrapper(String path);
}
