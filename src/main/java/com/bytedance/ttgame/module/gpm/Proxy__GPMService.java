package com.bytedance.ttgame.module.gpm;

import com.bytedance.ttgame.module.gpm.api.IGPMService;
import java.util.Map;

/**
 * Wraps GPMService so each API call is reported to its moduleApiMonitor on entry and on exit.
 */
public class Proxy__GPMService implements IGPMService {
/**
 * The one GPMService of this proxy; the constructor creates it and nothing replaces it.
 */
private GPMService proxy;
public Proxy__GPMService() {
proxy = new GPMService();
}

/**
 * Returns the wrapped service itself, so calls made through it skip the entry and exit reports.
 */
public IGPMService getProxy() {
return proxy;
}

@Override
public void logSceneStart(String sceneName,String moduleName,Map<String, Object> extraParams) {
// Entry and exit get the same identifiers: module, interface, implementation, method, parameter
// type names and return type.
proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","logSceneStart",new String[]{"java.lang.String","java.lang.String","java.util.Map"},"void");
proxy.logSceneStart(sceneName,moduleName,extraParams);
// Reached only when the call returns normally; a thrown exception skips the exit report.
proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","logSceneStart",new String[]{"java.lang.String","java.lang.String","java.util.Map"},"void");
}

@Override
public void logSceneEnd(String sceneName,String moduleName) {
proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","logSceneEnd",new String[]{"java.lang.String","java.lang.String"},"void");
proxy.logSceneEnd(sceneName,moduleName);
proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","logSceneEnd",new String[]{"java.lang.String","java.lang.String"},"void");
}

@Override
public void logSceneInfo(String sceneName,String moduleName,String eventName,String jsonExtras) {
proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","logSceneInfo",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String"},"void");
proxy.logSceneInfo(sceneName,moduleName,eventName,jsonExtras);
proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","logSceneInfo",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String"},"void");
}

@Override
public void logMemoryUsage() {
// Methods without parameters pass an empty type array.
proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","logMemoryUsage",new String[]{},"void");
proxy.logMemoryUsage();
proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","logMemoryUsage",new String[]{},"void");
}

@Override
public void monitorRateSuccess(String sceneName,String moduleName,Map<String, Object> params) {
proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","monitorRateSuccess",new String[]{"java.lang.String","java.lang.String","java.util.Map"},"void");
proxy.monitorRateSuccess(sceneName,moduleName,params);
proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","monitorRateSuccess",new String[]{"java.lang.String","java.lang.String","java.util.Map"},"void");
}

@Override
public void monitorRateFailed(String sceneName,String moduleName,Map<String, Object> params) {
proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","monitorRateFailed",new String[]{"java.lang.String","java.lang.String","java.util.Map"},"void");
proxy.monitorRateFailed(sceneName,moduleName,params);
proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","monitorRateFailed",new String[]{"java.lang.String","java.lang.String","java.util.Map"},"void");
}

@Override
public void monitorCostStart(String sceneName,String moduleName,String key,Map<String, Object> params) {
proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","monitorCostStart",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map"},"void");
proxy.monitorCostStart(sceneName,moduleName,key,params);
proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","monitorCostStart",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map"},"void");
}

@Override
public void monitorCostEnd(String sceneName,String moduleName,String key,Map<String, Object> params) {
proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","monitorCostEnd",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map"},"void");
proxy.monitorCostEnd(sceneName,moduleName,key,params);
proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","monitorCostEnd",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map"},"void");
}

@Override
public String getCPUModel() {
proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","getCPUModel",new String[]{},"java.lang.String");
// The result is held so the exit is reported before it is returned.
String result = proxy.getCPUModel();
proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","getCPUModel",new String[]{},"java.lang.String");
return result;
}

@Override
public int getRAMSize() {
proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","getRAMSize",new String[]{},"int");
int result = proxy.getRAMSize();
proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.gpm.api.IGPMService","com.bytedance.ttgame.module.gpm.GPMService","getRAMSize",new String[]{},"int");
return result;
}

}
