package com.bytedance.ttgame.module.cloud;

import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;

/**
 * Wraps CloudService so that each call reports enter and exit to its moduleApiMonitor.
 */
public class Proxy__CloudService implements ICloudService {

    /**
     * Creating the wrapped service also starts its background load of the cloud configuration.
     */
    private CloudService proxy = new CloudService();

    /**
     * Returns the unwrapped CloudService; calls made through it are not reported to the monitor.
     */
    public ICloudService getProxy() {
        return proxy;
    }

    @Override
    public <T> T fetchValue(String key) {
        // Reports, as strings: the implementation id, the interface, the implementation class, the
        // method, the parameter types and the return type. The return type is java.lang.Object
        // because T is erased.
        proxy.moduleApiMonitor.onProxyApiEnter("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "fetchValue", new String[]{"java.lang.String"}, "java.lang.Object");
        // If the call throws, the exit is not reported and this enter stays unmatched.
        T res = proxy.fetchValue(key);
        proxy.moduleApiMonitor.onProxyApiExit("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "fetchValue", new String[]{"java.lang.String"}, "java.lang.Object");
        return res;
    }

    @Override
    public boolean isRequestSuccess() {
        proxy.moduleApiMonitor.onProxyApiEnter("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isRequestSuccess", new String[]{}, "boolean");
        boolean res = proxy.isRequestSuccess();
        proxy.moduleApiMonitor.onProxyApiExit("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isRequestSuccess", new String[]{}, "boolean");
        return res;
    }

    @Override
    public String userProtocolUrl() {
        proxy.moduleApiMonitor.onProxyApiEnter("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "userProtocolUrl", new String[]{}, "java.lang.String");
        String res = proxy.userProtocolUrl();
        proxy.moduleApiMonitor.onProxyApiExit("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "userProtocolUrl", new String[]{}, "java.lang.String");
        return res;
    }

    @Override
    public String privatePolicyUrl() {
        proxy.moduleApiMonitor.onProxyApiEnter("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "privatePolicyUrl", new String[]{}, "java.lang.String");
        String res = proxy.privatePolicyUrl();
        proxy.moduleApiMonitor.onProxyApiExit("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "privatePolicyUrl", new String[]{}, "java.lang.String");
        return res;
    }

    @Override
    public void loadCloudInfo(ICloudServiceCallback<ProtocolAddressData> callback) {
        // The callback parameter is named without its type argument, as erased.
        proxy.moduleApiMonitor.onProxyApiEnter("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", new String[]{"com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback"}, "void");
        proxy.loadCloudInfo(callback);
        proxy.moduleApiMonitor.onProxyApiExit("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", new String[]{"com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback"}, "void");
    }

    @Override
    public RequestCloudDao getLuffyDaoImpl() {
        proxy.moduleApiMonitor.onProxyApiEnter("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "getLuffyDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.RequestCloudDao");
        RequestCloudDao res = proxy.getLuffyDaoImpl();
        proxy.moduleApiMonitor.onProxyApiExit("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "getLuffyDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.RequestCloudDao");
        return res;
    }

    @Override
    public RequestCloudDao getDBDaoImpl() {
        proxy.moduleApiMonitor.onProxyApiEnter("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "getDBDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.RequestCloudDao");
        RequestCloudDao res = proxy.getDBDaoImpl();
        proxy.moduleApiMonitor.onProxyApiExit("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "getDBDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.RequestCloudDao");
        return res;
    }

    @Override
    public boolean isNoDB() {
        // Every method follows the same shape: report enter, call CloudService, report exit,
        // return the result.
        proxy.moduleApiMonitor.onProxyApiEnter("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isNoDB", new String[]{}, "boolean");
        boolean res = proxy.isNoDB();
        proxy.moduleApiMonitor.onProxyApiExit("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isNoDB", new String[]{}, "boolean");
        return res;
    }

    @Override
    public boolean isMigratedSuccess() {
        proxy.moduleApiMonitor.onProxyApiEnter("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isMigratedSuccess", new String[]{}, "boolean");
        boolean res = proxy.isMigratedSuccess();
        proxy.moduleApiMonitor.onProxyApiExit("cloud:impl:DEFAULT", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", "isMigratedSuccess", new String[]{}, "boolean");
        return res;
    }
}
