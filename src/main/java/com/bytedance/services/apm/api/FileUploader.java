package com.bytedance.services.apm.api;

import java.util.List;

import org.json.JSONObject;

/**
 * 用于上传文件的组件
 */
public interface FileUploader {
    /**
     * 上传文件
     *
     * @param url          上传URL
     * @param paths        文件路径列表
     * @param callback     上传回调
     */

    void uploadFiles(String url, String baseBody, String bodyKey, List<String> paths, String key,
                     JSONObject headers, UploadCallback callback);
}
