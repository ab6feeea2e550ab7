/*
 * Forwards log requests and crash-file registrations from the bridge to the log service. The
 * numeric level from the caller is translated to the service's enum first. The service is looked
 * up from the registry on each call, and the tunnel string is the only state kept.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;

import java.util.ArrayList;
import java.util.List;

public class LogModule implements BaseModule {

    private String mTunnel;

    public LogModule(String tunnel) {
        mTunnel = tunnel;
    }

    /**
     * 通过Bridge上报信息。
     *
     * @param level   日志级别：1,2,3,4.
     * @param content 日志内容.
     */
    @GBridgeMethod(callName = "requestGMLog")
    public void log(
            @GBridgeParam("level") int level,
            @GBridgeParam("content") String content) {

        SdkLog.v("SdkInteraction", "log");
        ILogService.LogLevel logLevel;
        // Level mapping is 1 to Error, 2 to Exception, 3 to Assert, and 4 to ProcessInfo. Any
        // other value falls to Warn, so 0, a negative number or 7 are all logged as Warn.
        switch (level) {
            case 1:
                logLevel = ILogService.LogLevel.Error;
                break;
            case 2:
                logLevel = ILogService.LogLevel.Exception;
                break;
            case 3:
                logLevel = ILogService.LogLevel.Assert;
                break;
            case 4:
                logLevel = ILogService.LogLevel.ProcessInfo;
                break;
            default:
                logLevel = ILogService.LogLevel.Warn;
        }
        ServiceManager.get().getService(ILogService.class).log(logLevel, content);
    }


    /**
     * 注册需要GSDK处理的本地文件日志
     *
     * @param path 日志文件的路径
     */
    @GBridgeMethod(callName = "registerGMLocalCrashFile")
    public void registerLocalCrashFile(
            @GBridgeParam("path") String path) {

        SdkLog.v("SdkInteraction", "registerLocalCrashFile：" + path);
        ILogService service = ServiceManager.get().getService(ILogService.class);
        // The single path is wrapped in a new one-element list. Each call therefore hands the
        // service a list holding only this path, never any path from an earlier call.
        List<String> pathList = new ArrayList<>();
        pathList.add(path);
        service.setExternalLogFilePathList(pathList);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
