package com.bytedance.ttgame.module.fileupload.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Uploads a local file of the game to the game server.
 */
public interface IFileUploadService extends IModuleApi {

    /**
     * type and scene tell the server what the file is for; params go along as form fields.
     */
    void uploadFileAtPath(String type, String scene, Map<String, String> params, String filePath, Callback callback);
}
