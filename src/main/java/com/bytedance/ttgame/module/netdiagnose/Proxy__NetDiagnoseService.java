/*
 * Wraps one NetDiagnoseService object so that each INetDiagnoseService method notifies the
 * delegate's moduleApiMonitor before and after the real call, passing a fixed scope string, the
 * interface and implementation names, the method name, the parameter type names and the return
 * type name. Methods that return a value hold the delegate's result in a local, report exit, then
 * return that same value untouched. Arguments and results are never inspected or changed, and the
 * wrapper holds no state besides the delegate.
 */
package com.bytedance.ttgame.module.netdiagnose;

import android.content.Context;

import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;

/**
 * Forwards every call to {@link NetDiagnoseService} and reports entry and exit of each API call to its module API monitor.
 */
public class Proxy__NetDiagnoseService implements INetDiagnoseService {
    /**
     * Created with the wrapper; each wrapper instance owns exactly one delegate and routes all
     * calls to it.
     */
    private NetDiagnoseService proxy = new NetDiagnoseService();

    /**
     * Returns the delegate itself, so callers using it bypass the enter and exit notifications
     * entirely.
     */
    public INetDiagnoseService getProxy() {
        return proxy;
    }

    /**
     * The exit notification marks only the return of the delegate's downloadSpeed; the callback is
     * handed over unwrapped, so anything delivered through it is not bracketed by these
     * notifications.
     */
    public void downloadSpeed(Context context, String url, DownloadSpeedResultCallback callback) {
        // Type names are fully qualified, including the Android Context class and the callback
        // interface, in parameter order.
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "downloadSpeed",
                        new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback"},
                        "void");
        // If the delegate throws, the exception propagates and no exit notification is sent.
        proxy.downloadSpeed(context, url, callback);
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "downloadSpeed",
                        new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback"},
                        "void");
    }

    /**
     * The returned DnsAddressResult reaches the caller as the delegate produced it, null included;
     * the wrapper adds no fallback.
     */
    public DnsAddressResult getDnsList(Context context) {
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "getDnsList",
                        new String[]{"android.content.Context"},
                        "com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult");
        // Kept in a local because the exit notification must run after the delegate returns and
        // before this method returns.
        DnsAddressResult result = proxy.getDnsList(context);
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "getDnsList",
                        new String[]{"android.content.Context"},
                        "com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult");
        return result;
    }

    /**
     * The return-type descriptor is "java.lang.String", so a consumer can tell this method from
     * the void and array-returning ones by that last value.
     */
    public String getGatewayAddress(Context context) {
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "getGatewayAddress",
                        new String[]{"android.content.Context"},
                        "java.lang.String");
        String result = proxy.getGatewayAddress(context);
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "getGatewayAddress",
                        new String[]{"android.content.Context"},
                        "java.lang.String");
        return result;
    }

    /**
     * Same pattern as getDnsList, differing only in the method name and the result type
     * descriptor.
     */
    public IpAddressResult getIPAddress(Context context) {
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "getIPAddress",
                        new String[]{"android.content.Context"},
                        "com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult");
        IpAddressResult result = proxy.getIPAddress(context);
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "getIPAddress",
                        new String[]{"android.content.Context"},
                        "com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult");
        return result;
    }

    /**
     * A primitive return type is named by its keyword, "int"; the meaning of the returned code is
     * defined by the delegate, not here.
     */
    public int getNetworkType(Context context) {
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "getNetworkType",
                        new String[]{"android.content.Context"},
                        "int");
        // The int is returned unchanged after the exit report.
        int result = proxy.getNetworkType(context);
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "getNetworkType",
                        new String[]{"android.content.Context"},
                        "int");
        return result;
    }

    /**
     * host and count are forwarded without checks; for example a count of zero or a negative count
     * reaches the delegate as given.
     */
    public PingIPResult pingMethod(Context context, String host, int count) {
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "pingMethod",
                        new String[]{"android.content.Context", "java.lang.String", "int"},
                        "com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult");
        // The exit report waits until this call returns, so a long-running ping delays it by the
        // same amount.
        PingIPResult result = proxy.pingMethod(context, host, count);
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "pingMethod",
                        new String[]{"android.content.Context", "java.lang.String", "int"},
                        "com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult");
        return result;
    }

    /**
     * The only method here without a Context parameter, so its type array has a single String
     * entry.
     */
    public String[] resolveHostName(String hostName) {
        // Array return types are written with brackets, so the descriptor reads
        // "java.lang.String[]".
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "resolveHostName",
                        new String[]{"java.lang.String"},
                        "java.lang.String[]");
        String[] result = proxy.resolveHostName(hostName);
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
                        "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService",
                        "resolveHostName",
                        new String[]{"java.lang.String"},
                        "java.lang.String[]");
        // The delegate's array is returned as the same reference; the wrapper does not copy it.
        return result;
    }
}
