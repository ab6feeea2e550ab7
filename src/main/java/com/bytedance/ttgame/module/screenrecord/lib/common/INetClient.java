/*
 * Describes a blocking HTTP client: GET, form POST, raw-body POST and multipart upload all return
 * a Response carrying the status, a success flag, the final URL, the reason and the string body.
 * Multipart uploads are described as a list of Part objects. Downloads come back as an
 * InputStreamWrapper that the caller owns. NetInnerImpl is one implementation.
 */
package com.bytedance.ttgame.module.screenrecord.lib.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface INetClient {
    interface ProgressListener {
        void onProgress(float progress);
    }

    /**
     * One multipart section whose name is the part key; fileName and progressListener may be null,
     * and the short constructor sets both to null.
     */
    class Part {
        public String name;
        public String mimeType;
        public byte[] data;
        public String fileName;
        public ProgressListener progressListener;

        public Part(String name, String mimeType, byte[] data, String fileName, ProgressListener progressListener) {
            this.name = name;
            this.mimeType = mimeType;
            this.data = data;
            this.fileName = fileName;
            this.progressListener = progressListener;
        }

        public Part(String name, String mimeType, byte[] data) {
            this(name, mimeType, data, null, null);
        }

    }

    /**
     * Part whose data stays null; the bytes are named by filePath plus an offset and size, so a
     * slice of a file can be sent.
     */
    class RandomAccessFilePart extends Part {
        public long offset;
        public long size;
        public String filePath;

        public RandomAccessFilePart(String name, String mimeType, String fileName, String filePath, long offset, long size, ProgressListener progressListener) {
            super(name, mimeType, null, fileName, progressListener);

            this.offset = offset;
            this.size = size;
            this.filePath = filePath;
        }
    }

    /**
     * Being AutoCloseable, it can be used in try-with-resources; close() declares no exception.
     */
    interface InputStreamWrapper extends AutoCloseable {

        InputStream getInputStream() throws IOException;

        long getLength() throws IOException;

        @Override
        void close();
    }

    /**
     * isSuccess starts false and code starts at 0 unless the int constructor is used, so an
     * untouched Response reads as failed.
     */
    class Response<D> {
        public boolean isSuccess = false;
        public int code;
        public D data;
        public String url;
        public String message;
        public Map<String, List<String>> responseHeaders;

        public Response() {
        }

        public Response(int code) {
            this.code = code;
        }
    }

    Response<String> get(String url, Map<String, String> param, Map<String, String> headers) throws Exception;

    Response<String> post(String url, Map<String, String> params, Map<String, String> fields, Map<String, String> headers) throws Exception;

    Response<String> postMultipart(String url, Map<String, String> queryParams, List<Part> parts, Map<String, String> headers) throws Exception;

    Response<String> post(String url, byte[] body, Map<String, String> headers) throws Exception;

    /**
     * 获取输入流，使用后需要手动调用 {@link InputStreamWrapper#close()} 关闭
     * @param url 文件地址
     */
    InputStreamWrapper getInputStreamWrapper(String url) throws Exception;

    void addCommonQueryParam(String key, String value);
}
