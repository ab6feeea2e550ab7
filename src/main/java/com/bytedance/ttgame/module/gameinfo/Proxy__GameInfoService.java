/*
 * Wraps a GameInfoService instance behind the IGameInfoService interface and reports every
 * interface call to that instance's moduleApiMonitor. Each method calls onProxyApiEnter, forwards
 * its arguments unchanged to the wrapped instance, then calls onProxyApiExit with the same six
 * values. Those values are the tag main:impl:DEFAULT, the interface name, the implementing class
 * name, the method name, the parameter type names and the return type name. Because several
 * methods share a name, only the parameter type array tells overloads apart in those reports. The
 * exit report follows the delegate's return, so for callback methods it does not wait for the
 * callback to fire.
 */
package com.bytedance.ttgame.module.gameinfo;

public class Proxy__GameInfoService implements com.bytedance.ttgame.module.gameinfo.api.IGameInfoService {

    /**
     * The object named proxy is the working implementation. It also owns the monitor that every
     * method reports to, so the calls and their reports both go to this one instance, created
     * together with the wrapper.
     */
    private com.bytedance.ttgame.module.gameinfo.GameInfoService proxy = new com.bytedance.ttgame.module.gameinfo.GameInfoService();

    /**
     * Returns the wrapped instance itself, so any call made on the returned object skips the enter
     * and exit reports.
     */
    public com.bytedance.ttgame.module.gameinfo.api.IGameInfoService getProxy() {
        return this.proxy;
    }

    /**
     * The callback-only form. Its type array spells the nested callback as
     * IGameInfoService$GetGameInfoCallback, the binary name with a dollar sign that Class.getName
     * gives.
     */
    @Override
    public void getRoleList(com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback) {
        // Enter and exit are not in a try/finally block. If the delegate throws, onProxyApiEnter
        // has already run but onProxyApiExit is never reached.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getRoleList", new String[]{"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
        // Arguments are forwarded untouched, with no checks added here, so a null callback reaches
        // GameInfoService as given.
        this.proxy.getRoleList(callback);
        // Exit repeats exactly the values passed to enter, which lets a monitor pair the two
        // reports for one call.
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getRoleList", new String[]{"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
    }

    /**
     * Adds a double to the callback-only form. Its report differs from the one above only by the
     * extra "double" entry.
     */
    @Override
    public void getRoleList(com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback,double value) {
        // Each report builds a fresh String array, so every call allocates two arrays of type
        // names.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getRoleList", new String[]{"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"}, "void");
        this.proxy.getRoleList(callback,value);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getRoleList", new String[]{"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"}, "void");
    }

    /**
     * The String-plus-callback form forwards text and callback in the order they arrive.
     */
    @Override
    public void getServerAndRoleList(java.lang.String text,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
        this.proxy.getServerAndRoleList(text,callback);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
    }

    /**
     * Adds a double after the callback; the type array gains "double" as its third entry.
     */
    @Override
    public void getServerAndRoleList(java.lang.String text,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback,double value) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"}, "void");
        this.proxy.getServerAndRoleList(text,callback,value);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"}, "void");
    }

    /**
     * The four-argument form lists String, callback, double and String in declaration order. That
     * order is what separates it in reports from the String, callback, String form below.
     */
    @Override
    public void getServerAndRoleList(java.lang.String text,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback,double value,java.lang.String extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double","java.lang.String"}, "void");
        this.proxy.getServerAndRoleList(text,callback,value,extra);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double","java.lang.String"}, "void");
    }

    /**
     * Has the same number of arguments as the double form above, and the two are told apart in
     * reports only by the third type name.
     */
    @Override
    public void getServerAndRoleList(java.lang.String text,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback,java.lang.String extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","java.lang.String"}, "void");
        this.proxy.getServerAndRoleList(text,callback,extra);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","java.lang.String"}, "void");
    }

    /**
     * The getServerList overloads mirror the four getServerAndRoleList shapes exactly; in reports
     * they differ only by method name.
     */
    @Override
    public void getServerList(java.lang.String text,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
        this.proxy.getServerList(text,callback);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
    }

    /**
     * Adds a double to the text-and-callback form, reported with a three-entry type array.
     */
    @Override
    public void getServerList(java.lang.String text,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback,double value) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"}, "void");
        this.proxy.getServerList(text,callback,value);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double"}, "void");
    }

    /**
     * Takes text, callback, double and extra, in the same order as the matching
     * getServerAndRoleList overload.
     */
    @Override
    public void getServerList(java.lang.String text,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback,double value,java.lang.String extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double","java.lang.String"}, "void");
        this.proxy.getServerList(text,callback,value,extra);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","double","java.lang.String"}, "void");
    }

    /**
     * Takes text, callback and extra, with no double, distinguished from the double form only by
     * the last type name.
     */
    @Override
    public void getServerList(java.lang.String text,com.bytedance.ttgame.module.gameinfo.api.IGameInfoService.GetGameInfoCallback callback,java.lang.String extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","java.lang.String"}, "void");
        this.proxy.getServerList(text,callback,extra);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String","com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback","java.lang.String"}, "void");
    }

    /**
     * The only method that returns a value. Its reports name java.lang.String as the return type
     * instead of void.
     */
    @Override
    public java.lang.String pingMethod(java.lang.String text,int first,int second) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingMethod", new String[]{"java.lang.String","int","int"}, "java.lang.String");
        // The result is held in rst so that the exit report runs after the delegate returns but
        // before the value is handed back.
        java.lang.String rst= this.proxy.pingMethod(text,first,second);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingMethod", new String[]{"java.lang.String","int","int"}, "java.lang.String");
        return rst;
    }

    /**
     * Takes a raw List, so its report lists java.util.List with no element type. The list is
     * passed on as it arrives.
     */
    @Override
    public void pingServerList(java.util.List list,com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingServerList", new String[]{"java.util.List","com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback"}, "void");
        this.proxy.pingServerList(list,callback);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingServerList", new String[]{"java.util.List","com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback"}, "void");
    }

    /**
     * The double overload of pingServerList, wrapped the same way: enter report, delegate call,
     * exit report.
     */
    @Override
    public void pingServerList(java.util.List list,com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback callback,double value) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingServerList", new String[]{"java.util.List","com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback","double"}, "void");
        this.proxy.pingServerList(list,callback,value);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingServerList", new String[]{"java.util.List","com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback","double"}, "void");
    }
}
