/*
 * Wraps one GameSdkConfigService so that each IGameSdkConfigService call made through this object
 * is bracketed by two reports to that service's moduleApiMonitor. A method first calls
 * onProxyApiEnter, then forwards its arguments unchanged to the wrapped instance, then calls
 * onProxyApiExit, and finally returns whatever the wrapped call produced. Both reports carry the
 * same six labels, so the monitor can pair an exit with its enter. The labels are a fixed module
 * tag, the interface name, the implementation class name, the method name, an array of parameter
 * type names and the return type name. No argument or result value is passed to the monitor.
 */
package com.bytedance.ttgame.core.gamesdkconfig;

import android.content.Context;

import com.bytedance.ttgame.main.internal.IGameSdkConfigService;

import java.util.HashMap;

/**
 * Implements the interface purely by delegation. Callers that hold this object get monitored
 * calls, while callers that use getProxy reach the wrapped instance directly and are not reported.
 */
public class Proxy__GameSdkConfigService implements IGameSdkConfigService {

    /**
     * Created when the wrapper is constructed, so each wrapper owns its own implementation
     * instance. Its moduleApiMonitor field is read on every call, so it must be non-null before
     * the first method runs, or the enter report throws a NullPointerException before any
     * delegation.
     */
    private GameSdkConfigService proxy = new GameSdkConfigService();

    /**
     * Returns the wrapped instance itself, typed as the interface. Calls made through it go
     * straight to GameSdkConfigService and produce no enter or exit report, so code that needs
     * monitoring must keep calling this wrapper.
     */
    public IGameSdkConfigService getProxy() {
        return proxy;
    }

    /**
     * Pattern for every getter below: send the enter report, read the value into a local, send the
     * exit report, then return the value. Because there is no try/finally, an exception from the
     * wrapped getter leaves an enter report with no matching exit.
     */
    @Override
    public String getAccessToken() {
        // The empty array records that the method takes no parameters. The last argument,
        // "java.lang.String", is the declared return type, spelled the way Class.getName spells
        // it.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getAccessToken",
                new String[]{},
                "java.lang.String");
        // The token is held only in this local and is never handed to the monitor, which sees just
        // the name labels passed in the two reports.
        String result = proxy.getAccessToken();
        // Uses the same six labels as the enter report. A monitor that matches enter and exit by
        // these values would mismatch if only one copy were edited.
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getAccessToken",
                new String[]{},
                "java.lang.String");
        // Returning only after the exit report means the exit is sent before control goes back to
        // the caller.
        return result;
    }

    /**
     * Same bracket as getAccessToken. The string result is passed back as is, so a null from the
     * wrapped service reaches the caller unchanged.
     */
    @Override
    public String getAdid() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getAdid",
                new String[]{},
                "java.lang.String");
        // Only the method name label differs from the neighbouring getters. Every call builds two
        // fresh empty arrays, one for each report.
        String result = proxy.getAdid();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getAdid",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * Primitive variant of the getter bracket. The return type label is "int" rather than a class
     * name, and the value is copied into a local int before the exit report.
     */
    @Override
    public int getAgeType() {
        // The parameter label is an empty array. The monitor can tell this getter from setAgeType
        // only by the labels: this one sends {} and "int", while setAgeType sends {"int"} and
        // "void".
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getAgeType",
                new String[]{},
                "int");
        int result = proxy.getAgeType();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getAgeType",
                new String[]{},
                "int");
        return result;
    }

    /**
     * Forwards to the wrapped getter with no arguments. The name label must match the Java method
     * name exactly, capitals included, because the monitor receives it only as a plain string.
     */
    @Override
    public String getAppsFlyerUID() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getAppsFlyerUID",
                new String[]{},
                "java.lang.String");
        String result = proxy.getAppsFlyerUID();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getAppsFlyerUID",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * Plain pass-through of a string with no caching in this class. Two calls read the wrapped
     * service twice and send four reports in total.
     */
    @Override
    public String getAwemeName() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getAwemeName",
                new String[]{},
                "java.lang.String");
        String result = proxy.getAwemeName();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getAwemeName",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * This class stores nothing itself, so the returned header comes entirely from the wrapped
     * service, whether it was set through this wrapper or through getProxy.
     */
    @Override
    public String getBoeHeader() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getBoeHeader",
                new String[]{},
                "java.lang.String");
        String result = proxy.getBoeHeader();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getBoeHeader",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * The return label "long" is the primitive name, not "java.lang.Long". It matches the declared
     * return type and the "long" parameter label that setFirstLoginShowTime sends.
     */
    @Override
    public long getFirstLoginShowTime() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getFirstLoginShowTime",
                new String[]{},
                "long");
        // The result is a primitive and can never be null here; the local simply carries it past
        // the exit report.
        long result = proxy.getFirstLoginShowTime();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getFirstLoginShowTime",
                new String[]{},
                "long");
        return result;
    }

    /**
     * Same getter bracket. The enter report runs before the wrapped call starts, so if
     * onProxyApiEnter throws, the call stops before GameSdkConfigService is reached.
     */
    @Override
    public String getGMPatchVersion() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getGMPatchVersion",
                new String[]{},
                "java.lang.String");
        String result = proxy.getGMPatchVersion();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getGMPatchVersion",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * A separate method from getSdkVersion. The two are reported under different name labels, so
     * the monitor counts them apart even when they return the same text.
     */
    @Override
    public String getGlobalSdkVersion() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getGlobalSdkVersion",
                new String[]{},
                "java.lang.String");
        String result = proxy.getGlobalSdkVersion();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getGlobalSdkVersion",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * The exit report is made only after the wrapped getter returns. If onProxyApiExit itself
     * throws, the value already read is lost and the caller sees the exception instead.
     */
    @Override
    public String getGoogleGiftId() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getGoogleGiftId",
                new String[]{},
                "java.lang.String");
        String result = proxy.getGoogleGiftId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getGoogleGiftId",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * Paired by name with the no-argument setLoginEventSeq below. Both report an empty parameter
     * list; in the monitor they differ only by name and by return label, "java.lang.String" here
     * against "void" there.
     */
    @Override
    public String getLoginEventSeq() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getLoginEventSeq",
                new String[]{},
                "java.lang.String");
        String result = proxy.getLoginEventSeq();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getLoginEventSeq",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * setLoginId below also takes no argument, so any value read here comes from the wrapped
     * service's own logic, not from anything passed through this wrapper.
     */
    @Override
    public String getLoginId() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getLoginId",
                new String[]{},
                "java.lang.String");
        String result = proxy.getLoginId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getLoginId",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * The only field touched is proxy. Reading it twice per call, once for the monitor and once
     * for the getter, gives the same object, because nothing in this class reassigns it.
     */
    @Override
    public String getLoginPage() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getLoginPage",
                new String[]{},
                "java.lang.String");
        String result = proxy.getLoginPage();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getLoginPage",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * The first label, "core:impl:DEFAULT", is the same fixed text in every method of this class.
     * The monitor must therefore use the other labels to tell calls apart.
     */
    @Override
    public String getLoginType() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getLoginType",
                new String[]{},
                "java.lang.String");
        String result = proxy.getLoginType();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getLoginType",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * Nothing is checked or transformed on the way out. An empty string, null or any other value
     * from the wrapped service is returned exactly as received.
     */
    @Override
    public String getLoginWay() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getLoginWay",
                new String[]{},
                "java.lang.String");
        String result = proxy.getLoginWay();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getLoginWay",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * Returns the HashMap reference the wrapped service hands back, without copying it. A caller
     * that edits the map edits that same object.
     */
    @Override
    public HashMap getPassInfoFromWebview() {
        // The return label is "java.util.HashMap", matching the raw declared type with no type
        // arguments.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getPassInfoFromWebview",
                new String[]{},
                "java.util.HashMap");
        HashMap result = proxy.getPassInfoFromWebview();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getPassInfoFromWebview",
                new String[]{},
                "java.util.HashMap");
        return result;
    }

    /**
     * The enter and exit reports carry no role value. Only the method name "getRoleId" tells the
     * monitor which piece of state was read.
     */
    @Override
    public String getRoleId() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getRoleId",
                new String[]{},
                "java.lang.String");
        String result = proxy.getRoleId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getRoleId",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * The sequence here is always enter, wrapped getRoleName, exit, return, with no branch. The
     * exit report is skipped only when one of the first two steps throws.
     */
    @Override
    public String getRoleName() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getRoleName",
                new String[]{},
                "java.lang.String");
        String result = proxy.getRoleName();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getRoleName",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * Reported under its own name label, separate from getGlobalSdkVersion. The wrapper returns
     * the wrapped string without comparing or combining the two.
     */
    @Override
    public String getSdkVersion() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getSdkVersion",
                new String[]{},
                "java.lang.String");
        String result = proxy.getSdkVersion();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getSdkVersion",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * Returns whatever the wrapped service holds. If setServerId has not been called through
     * either path, the result depends wholly on GameSdkConfigService.
     */
    @Override
    public String getServerId() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getServerId",
                new String[]{},
                "java.lang.String");
        String result = proxy.getServerId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getServerId",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * Returns a long without any conversion. The wrapper does no arithmetic on it, so any unit is
     * the wrapped service's, and large values pass through without risk of overflow here.
     */
    @Override
    public long getStartSendLoginCallTime() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getStartSendLoginCallTime",
                new String[]{},
                "long");
        long result = proxy.getStartSendLoginCallTime();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getStartSendLoginCallTime",
                new String[]{},
                "long");
        return result;
    }

    /**
     * Delegation is a direct call on the single GameSdkConfigService built in the field
     * initializer. Nothing here chooses between implementations.
     */
    @Override
    public String getStoreRegion() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getStoreRegion",
                new String[]{},
                "java.lang.String");
        String result = proxy.getStoreRegion();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getStoreRegion",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * As with getAccessToken, the token string stays out of both monitor reports. Only the labels
     * leave this method toward the monitor, never the returned value.
     */
    @Override
    public String getTtToken() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getTtToken",
                new String[]{},
                "java.lang.String");
        String result = proxy.getTtToken();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getTtToken",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * The flag is reported as "int" on the way out. Bits inside it are not inspected here, so a
     * result of 3 goes back as 3 with no masking.
     */
    @Override
    public int getUiFlag() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getUiFlag",
                new String[]{},
                "int");
        int result = proxy.getUiFlag();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getUiFlag",
                new String[]{},
                "int");
        return result;
    }

    /**
     * Reads the current id from the wrapped service. setUniqueId, further down, is the only setter
     * here that returns a value; its boolean comes back through the same
     * store-in-a-local-then-exit pattern as this getter.
     */
    @Override
    public String getUniqueId() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getUniqueId",
                new String[]{},
                "java.lang.String");
        String result = proxy.getUniqueId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getUniqueId",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * The creation time is typed as String, not long, so the wrapper neither parses nor formats
     * it. The label "java.lang.String" reflects that declared type.
     */
    @Override
    public String getUserCreateTime() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getUserCreateTime",
                new String[]{},
                "java.lang.String");
        String result = proxy.getUserCreateTime();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getUserCreateTime",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * Boolean getter whose name begins with "gets". The name label copies it letter for letter, so
     * renaming the interface method means updating both label strings by hand.
     */
    @Override
    public boolean getsIsVerify() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getsIsVerify",
                new String[]{},
                "boolean");
        boolean result = proxy.getsIsVerify();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getsIsVerify",
                new String[]{},
                "boolean");
        return result;
    }

    /**
     * Kept separate from getUniqueId in the monitor because its labels name "getsUniqueIdLast".
     * The wrapper does not relate the two values in any way.
     */
    @Override
    public String getsUniqueIdLast() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getsUniqueIdLast",
                new String[]{},
                "java.lang.String");
        String result = proxy.getsUniqueIdLast();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getsUniqueIdLast",
                new String[]{},
                "java.lang.String");
        return result;
    }

    /**
     * Returns the user id as a long. setsUserId below takes a long too, and both report "long" as
     * the type label, so their records line up by type.
     */
    @Override
    public long getsUserId() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getsUserId",
                new String[]{},
                "long");
        long result = proxy.getsUserId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "getsUserId",
                new String[]{},
                "long");
        return result;
    }

    /**
     * The only method that takes an Android Context. The parameter label is
     * {"android.content.Context"}. Monitoring uses proxy.moduleApiMonitor even here, so the
     * monitor must already be usable before the wrapped service is initialized.
     */
    @Override
    public void init(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "init",
                new String[]{"android.content.Context"},
                "void");
        // The context is forwarded unchanged and is not stored by this class. Calling init twice
        // forwards twice, because this wrapper keeps no flag that blocks repeats.
        proxy.init(context);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "init",
                new String[]{"android.content.Context"},
                "void");
    }

    /**
     * Boolean getter with an "is" prefix. It follows the same order as the getters above (enter,
     * read, exit, return), with "boolean" as the return label.
     */
    @Override
    public boolean isIsCreateVisitor() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "isIsCreateVisitor",
                new String[]{},
                "boolean");
        boolean result = proxy.isIsCreateVisitor();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "isIsCreateVisitor",
                new String[]{},
                "boolean");
        return result;
    }

    /**
     * The value is whatever the wrapped service returns. This class holds no copy, so a change
     * made with setIsExitLogout through getProxy is still seen here.
     */
    @Override
    public boolean isIsExitLogout() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "isIsExitLogout",
                new String[]{},
                "boolean");
        boolean result = proxy.isIsExitLogout();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "isIsExitLogout",
                new String[]{},
                "boolean");
        return result;
    }

    /**
     * Both this getter and setIsSwitchLogout are bracketed, so a toggle followed by a read through
     * this wrapper shows up as four monitor reports.
     */
    @Override
    public boolean isIsSwitchLogout() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "isIsSwitchLogout",
                new String[]{},
                "boolean");
        boolean result = proxy.isIsSwitchLogout();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "isIsSwitchLogout",
                new String[]{},
                "boolean");
        return result;
    }

    /**
     * Named isLogining, while its setter is setIsLogining. The labels carry each name exactly as
     * written, so the monitor records the pair under names with different stems.
     */
    @Override
    public boolean isLogining() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "isLogining",
                new String[]{},
                "boolean");
        boolean result = proxy.isLogining();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "isLogining",
                new String[]{},
                "boolean");
        return result;
    }

    /**
     * The enter label "isLogoff" must keep matching this method's name, otherwise the exit report,
     * which repeats it, would no longer describe the same method.
     */
    @Override
    public boolean isLogoff() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "isLogoff",
                new String[]{},
                "boolean");
        boolean result = proxy.isLogoff();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "isLogoff",
                new String[]{},
                "boolean");
        return result;
    }

    /**
     * Takes nothing and returns nothing, so the type labels are an empty array and "void". What it
     * changes is decided entirely by the wrapped service.
     */
    @Override
    public void resetUserInfo() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "resetUserInfo",
                new String[]{},
                "void");
        // Void calls have no local result, so the exit report is the last statement and the method
        // ends right after it.
        proxy.resetUserInfo();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "resetUserInfo",
                new String[]{},
                "void");
    }

    /**
     * Pattern for the setters: send the enter report with the parameter type in the array, forward
     * the argument, then send the exit report. The token value is never placed in either report,
     * only its type name.
     */
    @Override
    public void setAccessToken(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setAccessToken",
                new String[]{"java.lang.String"},
                "void");
        // Null and empty strings are forwarded without checks. Any validation is left to the
        // wrapped setAccessToken.
        proxy.setAccessToken(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setAccessToken",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * Forwards the string as given, without comparing it with the current value. Setting the same
     * id twice reaches the wrapped service twice.
     */
    @Override
    public void setAdid(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setAdid",
                new String[]{"java.lang.String"},
                "void");
        proxy.setAdid(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setAdid",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * Sends {"int"} as the parameter label. An argument such as 0 or a negative number is passed
     * through unchecked, leaving any range rule to the wrapped setter.
     */
    @Override
    public void setAgeType(int data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setAgeType",
                new String[]{"int"},
                "void");
        proxy.setAgeType(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setAgeType",
                new String[]{"int"},
                "void");
    }

    /**
     * Exceptions behave as in the getters: if the wrapped setter throws, onProxyApiExit is skipped
     * and the exception propagates to the caller.
     */
    @Override
    public void setAppsFlyerUID(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setAppsFlyerUID",
                new String[]{"java.lang.String"},
                "void");
        proxy.setAppsFlyerUID(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setAppsFlyerUID",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * The argument is forwarded only after the enter report. A monitor that looks at the wrapped
     * service inside onProxyApiEnter still sees the old name at that point.
     */
    @Override
    public void setAwemeName(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setAwemeName",
                new String[]{"java.lang.String"},
                "void");
        proxy.setAwemeName(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setAwemeName",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * Only the type label {"java.lang.String"} describes the argument; the header text itself is
     * kept out of monitoring.
     */
    @Override
    public void setBoeHeader(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setBoeHeader",
                new String[]{"java.lang.String"},
                "void");
        proxy.setBoeHeader(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setBoeHeader",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * Takes a long, labelled "long". The value is forwarded as is, so a caller passing 0 or a
     * negative time reaches the wrapped service unchanged.
     */
    @Override
    public void setFirstLoginShowTime(long data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setFirstLoginShowTime",
                new String[]{"long"},
                "void");
        proxy.setFirstLoginShowTime(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setFirstLoginShowTime",
                new String[]{"long"},
                "void");
    }

    /**
     * Name labels are case-sensitive strings. "setGMPatchVersion" here and "getGMPatchVersion"
     * above differ only in the first letter and stay separate entries in the monitor.
     */
    @Override
    public void setGMPatchVersion(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setGMPatchVersion",
                new String[]{"java.lang.String"},
                "void");
        proxy.setGMPatchVersion(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setGMPatchVersion",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * Enter and exit are called directly on the calling thread, with no queuing in this class. The
     * monitor callbacks therefore add their own cost to every setter call.
     */
    @Override
    public void setGoogleGiftId(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setGoogleGiftId",
                new String[]{"java.lang.String"},
                "void");
        proxy.setGoogleGiftId(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setGoogleGiftId",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * Boolean setter whose value is read back through isIsCreateVisitor. The argument label is
     * {"boolean"} and the return label is "void".
     */
    @Override
    public void setIsCreateVisitor(boolean data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setIsCreateVisitor",
                new String[]{"boolean"},
                "void");
        proxy.setIsCreateVisitor(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setIsCreateVisitor",
                new String[]{"boolean"},
                "void");
    }

    /**
     * Forwards true or false directly. The wrapper does not combine this flag with
     * setIsSwitchLogout or any other flag.
     */
    @Override
    public void setIsExitLogout(boolean data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setIsExitLogout",
                new String[]{"boolean"},
                "void");
        proxy.setIsExitLogout(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setIsExitLogout",
                new String[]{"boolean"},
                "void");
    }

    /**
     * Forwarded without reading the current state first, so setting true while the flag is already
     * true is not filtered out here.
     */
    @Override
    public void setIsLogining(boolean data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setIsLogining",
                new String[]{"boolean"},
                "void");
        proxy.setIsLogining(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setIsLogining",
                new String[]{"boolean"},
                "void");
    }

    /**
     * Paired with isLogoff. A set followed by a read through this wrapper produces reports in the
     * order: enter set, exit set, enter read, exit read.
     */
    @Override
    public void setIsLogoff(boolean data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setIsLogoff",
                new String[]{"boolean"},
                "void");
        proxy.setIsLogoff(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setIsLogoff",
                new String[]{"boolean"},
                "void");
    }

    /**
     * The boolean is passed straight through. The enter report comes before the change and the
     * exit report after it, so the two bracket the moment the wrapped flag changes.
     */
    @Override
    public void setIsSwitchLogout(boolean data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setIsSwitchLogout",
                new String[]{"boolean"},
                "void");
        proxy.setIsSwitchLogout(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setIsSwitchLogout",
                new String[]{"boolean"},
                "void");
    }

    /**
     * A setter with no argument, so the parameter label is an empty array. Nothing is passed in,
     * so any new value is produced inside the wrapped service.
     */
    @Override
    public void setLoginEventSeq() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setLoginEventSeq",
                new String[]{},
                "void");
        proxy.setLoginEventSeq();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setLoginEventSeq",
                new String[]{},
                "void");
    }

    /**
     * Also takes no argument. The wrapper only triggers the wrapped setLoginId and reports it, so
     * getLoginId afterwards returns whatever the service computed.
     */
    @Override
    public void setLoginId() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setLoginId",
                new String[]{},
                "void");
        proxy.setLoginId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setLoginId",
                new String[]{},
                "void");
    }

    /**
     * Forwards the string unchanged. Calling it through getProxy instead would change the same
     * wrapped state without sending these two reports.
     */
    @Override
    public void setLoginPage(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setLoginPage",
                new String[]{"java.lang.String"},
                "void");
        proxy.setLoginPage(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setLoginPage",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * The wrapper does not restrict the string to any set of values. Any text, including an empty
     * string, is passed on.
     */
    @Override
    public void setLoginType(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setLoginType",
                new String[]{"java.lang.String"},
                "void");
        proxy.setLoginType(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setLoginType",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * Follows the setter bracket exactly. The only parts unique to this method are the name label
     * "setLoginWay" and the delegated call.
     */
    @Override
    public void setLoginWay(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setLoginWay",
                new String[]{"java.lang.String"},
                "void");
        proxy.setLoginWay(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setLoginWay",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * The map reference is handed over without copying. If the wrapped service keeps it, later
     * changes the caller makes to the same HashMap reach the service too.
     */
    @Override
    public void setPassInfoFromWebview(HashMap map) {
        // The parameter label is "java.util.HashMap", the raw type. The map's entries themselves
        // are never reported.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setPassInfoFromWebview",
                new String[]{"java.util.HashMap"},
                "void");
        proxy.setPassInfoFromWebview(map);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setPassInfoFromWebview",
                new String[]{"java.util.HashMap"},
                "void");
    }

    /**
     * The role id is forwarded as a string. Nothing here links it to setServerId or setRoleName,
     * so callers set each one with its own bracketed call.
     */
    @Override
    public void setRoleId(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setRoleId",
                new String[]{"java.lang.String"},
                "void");
        proxy.setRoleId(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setRoleId",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * A null name is forwarded like any other value; this wrapper does no null check before
     * calling the wrapped setter.
     */
    @Override
    public void setRoleName(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setRoleName",
                new String[]{"java.lang.String"},
                "void");
        proxy.setRoleName(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setRoleName",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * Reports go through proxy.moduleApiMonitor, the wrapped service's own field, so this wrapper
     * and the service share a single monitor object.
     */
    @Override
    public void setServerId(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setServerId",
                new String[]{"java.lang.String"},
                "void");
        proxy.setServerId(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setServerId",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * The long argument is forwarded as is. A set followed by getStartSendLoginCallTime through
     * this wrapper sends four reports and returns whatever the service stored.
     */
    @Override
    public void setStartSendLoginCallTime(long data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setStartSendLoginCallTime",
                new String[]{"long"},
                "void");
        proxy.setStartSendLoginCallTime(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setStartSendLoginCallTime",
                new String[]{"long"},
                "void");
    }

    /**
     * The region text is passed straight through, with no case change or trimming, so "us" and
     * "US" reach the wrapped service as different values.
     */
    @Override
    public void setStoreRegion(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setStoreRegion",
                new String[]{"java.lang.String"},
                "void");
        proxy.setStoreRegion(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setStoreRegion",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * Like setAccessToken, the token stays out of the monitor reports, which carry only
     * {"java.lang.String"} and "void" as type labels.
     */
    @Override
    public void setTtToken(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setTtToken",
                new String[]{"java.lang.String"},
                "void");
        proxy.setTtToken(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setTtToken",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * The int is forwarded whole, with no bits set or cleared here. To change a single bit, a
     * caller must read getUiFlag, combine the bits and write the result back.
     */
    @Override
    public void setUiFlag(int data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setUiFlag",
                new String[]{"int"},
                "void");
        proxy.setUiFlag(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setUiFlag",
                new String[]{"int"},
                "void");
    }

    /**
     * The only setter with a result. The boolean from the wrapped setUniqueId is held in a local
     * across the exit report and then returned, and the return label is "boolean" instead of
     * "void".
     */
    @Override
    public boolean setUniqueId(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setUniqueId",
                new String[]{"java.lang.String"},
                "boolean");
        // The meaning of true or false is decided by the wrapped service; the wrapper neither
        // checks nor changes the result.
        boolean result = proxy.setUniqueId(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setUniqueId",
                new String[]{"java.lang.String"},
                "boolean");
        return result;
    }

    /**
     * Takes the time as text. A caller holding a number must convert it first, because both the
     * declared parameter and its label are "java.lang.String".
     */
    @Override
    public void setUserCreateTime(String data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setUserCreateTime",
                new String[]{"java.lang.String"},
                "void");
        proxy.setUserCreateTime(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setUserCreateTime",
                new String[]{"java.lang.String"},
                "void");
    }

    /**
     * The parameter is named verify rather than data, but forwarding works the same way. The label
     * lists only its type, "boolean", so renaming the parameter changes nothing the monitor sees.
     */
    @Override
    public void setsIsVerify(boolean verify) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setsIsVerify",
                new String[]{"boolean"},
                "void");
        proxy.setsIsVerify(verify);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setsIsVerify",
                new String[]{"boolean"},
                "void");
    }

    /**
     * Last method in the bracket pattern. A user id such as 0 or a negative long is forwarded
     * without checks and can be read back through getsUserId.
     */
    @Override
    public void setsUserId(long data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setsUserId",
                new String[]{"long"},
                "void");
        proxy.setsUserId(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService",
                "setsUserId",
                new String[]{"long"},
                "void");
    }
}
