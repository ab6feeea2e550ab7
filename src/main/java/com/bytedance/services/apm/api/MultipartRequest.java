/*
 * Sends multipart HTTP requests, either a file upload or a single form post. Extra fields can be
 * added with addFormField, and execute returns the result as an HttpResponse.
 */
package com.bytedance.services.apm.api;

import java.io.File;
import java.util.Map;

public interface MultipartRequest {

    void uploadFile(String url, File file, String fileKey,Map<String, String> header);

    void postForm(String url, String key, String val, Map<String, String> headers);
    /**
     * 添加数据
     */
    void addFormField(String key, String val);

    /**
     * 执行上传操作
     */
    HttpResponse execute();
}
