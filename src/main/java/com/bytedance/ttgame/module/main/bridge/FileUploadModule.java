/*
 * Forwards a bridge file-upload request to IFileUploadService and replies through the
 * GBridgeContext once the upload reports back. The JSON data supplies the type, file path, scene
 * tag and an optional flat params object, and the reply carries code 0 or 1 with a message.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.fileupload.api.Callback;
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class FileUploadModule implements BaseModule {

    private String mTunnel;

    public FileUploadModule(String tunnel) {
        mTunnel = tunnel;
    }

    // 自定义文件上传
    @GBridgeMethod(callName = "requestGMUploadFile")
    public void uploadFile(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "uploadFile");

        String type = data.optString("type");
        String filePath = data.optString("path");
        String fileTag = data.optString("scene");
        JSONObject params = data.optJSONObject("params");

        // Each params value is stored as its string form, so {"a":1,"b":{"c":2}} becomes a→"1" and
        // b→"{\"c\":2}". A missing params object leaves the map empty rather than null.
        Map<String, String> paramMap = new HashMap<>();
        if (params != null) {
            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                paramMap.put(key, params.optString(key));
            }
        }

        IFileUploadService fileUploadService = ServiceManager.get().getService(IFileUploadService.class);

        // The argument order differs from the order the fields were read: scene goes second as the
        // tag, and path goes fourth.
        fileUploadService.uploadFileAtPath(type, fileTag, paramMap, filePath, new Callback() {
            @Override
            public void onResult(boolean success) {
                JSONObject object = new JSONObject();
                // Only a boolean comes back, so every failure maps to the same code 1 and message.
                if (success) {
                    BaseModule.add(object,"code", 0);
                    BaseModule.add(object,"message", "upload file success");
                } else {
                    BaseModule.add(object,"code", 1);
                    BaseModule.add(object,"message", "upload file failed");
                }
                context.callBackResult(object);
            }
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
