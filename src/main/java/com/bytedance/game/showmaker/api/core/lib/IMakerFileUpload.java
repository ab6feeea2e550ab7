/*
 * Upload contract: config takes a file path and contents, and start runs the upload and reports to
 * an IMakerUploadTaskCallback. stop and cancel end it, and two getters expose the upload type and
 * slice count.
 */
package com.bytedance.game.showmaker.api.core.lib;

import com.bytedance.game.showmaker.api.core.model.IMakerUploadTaskCallback;
import com.bytedance.game.showmaker.api.core.model.MakerUploadType;

import java.util.List;

public interface IMakerFileUpload {

    void config(String filePath, List<String> fileContents);

    void setMaxUploadSpeed(int maxUploadSpeed);

    void start(IMakerUploadTaskCallback callback);

    void stop();

    void cancel();

    MakerUploadType getUploadType();

    Long getSliceNum();
}
