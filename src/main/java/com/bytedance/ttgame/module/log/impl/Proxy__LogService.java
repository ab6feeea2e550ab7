/*
 * Wraps a LogService so that each ILogService call is reported to that service's moduleApiMonitor
 * before and after being forwarded. Each method passes the same descriptor to both hooks: a module
 * tag, the interface and implementation class names, the method name, the parameter type names and
 * the return type. It then hands back whatever the wrapped service returns.
 */
package com.bytedance.ttgame.module.log.impl;

import com.bytedance.ttgame.main.module.log.api.ILogService;

import java.util.List;

public class Proxy__LogService implements ILogService {

    /**
     * One LogService is created per proxy and owned by it. getProxy hands out this same instance,
     * and calls made on it directly skip both monitor hooks.
     */
    private LogService proxy = new LogService();


    public ILogService getProxy() {
        return proxy;
    }

    @Override
    public int log(ILogService.LogLevel paramLogLevel, String paramString) {
          proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "log", new String[]{"com.bytedance.ttgame.main.module.log.api.ILogService$LogLevel","java.lang.String"}, "int" );
          // The exit hook runs only after the delegate returns normally; if the delegate throws,
          // the exception propagates and onProxyApiExit is not called for that call.
          int result = proxy.log(paramLogLevel, paramString);
          proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "log", new String[]{"com.bytedance.ttgame.main.module.log.api.ILogService$LogLevel","java.lang.String"}, "int" );
          return result;
    }

    @Override
    public void setExternalLogFileDirPathList(List paramList) {
          proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "setExternalLogFileDirPathList", new String[]{"java.util.List"}, "void" );
          proxy.setExternalLogFileDirPathList(paramList);
          proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "setExternalLogFileDirPathList", new String[]{"java.util.List"}, "void" );
    }

    @Override
    public void setExternalLogFilePathList(List paramList) {
          proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "setExternalLogFilePathList", new String[]{"java.util.List"}, "void" );
          proxy.setExternalLogFilePathList(paramList);
          proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "setExternalLogFilePathList", new String[]{"java.util.List"}, "void" );
    }
}
