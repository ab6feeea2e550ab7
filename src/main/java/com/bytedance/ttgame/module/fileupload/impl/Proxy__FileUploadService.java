/*
 * Wraps FileUploadService so that each uploadFileAtPath call is reported to the wrapped service's
 * moduleApiMonitor before and after it runs. Each report gives the module key, interface,
 * implementation class, method name, parameter types and return type as strings.
 */
package com.bytedance.ttgame.module.fileupload.impl;

import com.bytedance.ttgame.module.fileupload.api.Callback;
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;

import java.util.Map;

public class Proxy__FileUploadService implements IFileUploadService {
    private FileUploadService proxy;

    {
        // The instance initializer creates a separate FileUploadService for each proxy instance.
        proxy = new FileUploadService();
    }

    /**
     * Returns the wrapped service itself, so calls made through it skip the monitor reports.
     */
    public IFileUploadService getProxy() {
        return proxy;
    }

    @Override
    public void uploadFileAtPath(String filePath, String url, Map formData, String name, Callback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.fileupload.api.IFileUploadService", "com.bytedance.ttgame.module.fileupload.impl.FileUploadService", "uploadFileAtPath", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.lang.String", "com.bytedance.ttgame.module.fileupload.api.Callback"}, "void");
        proxy.uploadFileAtPath(filePath, url, formData, name, callback);
        // This report runs only after uploadFileAtPath returns normally; an exception thrown by
        // the upload skips it.
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.fileupload.api.IFileUploadService", "com.bytedance.ttgame.module.fileupload.impl.FileUploadService", "uploadFileAtPath", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.lang.String", "com.bytedance.ttgame.module.fileupload.api.Callback"}, "void");
    }
}
