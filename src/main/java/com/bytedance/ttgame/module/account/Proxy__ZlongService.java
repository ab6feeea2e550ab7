/*
 * Wraps one ZlongService and exposes the same IZlongService methods, each of which notifies the
 * wrapped service's moduleApiMonitor before and after forwarding the call with its arguments
 * unchanged. Every notification carries the same module key, the interface name, the
 * implementation class name, the method name, the parameter type names in declaration order and
 * the return type name, so enter and exit events for one call can be paired by these values.
 * Argument values themselves are never passed to the monitor, only their declared type names. If
 * the forwarded call throws, the exception propagates and no exit notification is sent for that
 * call.
 */
package com.bytedance.ttgame.module.account;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.rocketapi.account.IResultCallback;
import com.bytedance.ttgame.rocketapi.account.IZlongService;

public class Proxy__ZlongService implements IZlongService {

    /**
     * Created once per wrapper and used for every forwarded call; its moduleApiMonitor field is
     * the only monitor these methods report to, so all events from one wrapper go to the same
     * place.
     */
    private ZlongService proxy = new ZlongService();

    /**
     * Hands back the wrapped instance itself, so calls made through the returned reference go
     * straight to ZlongService and produce no enter or exit events.
     */
    public IZlongService getProxy() {
        return proxy;
    }

    /**
     * All eleven values are forwarded by position, so the order of the String and int arguments
     * must match ZlongService.gameStarted exactly; the last one is a boxed Long that the wrapper
     * never unboxes, so a null here reaches the delegate as null.
     */
    public void gameStarted(String first, String second, String third, String fourth, String fifth, String sixth, int firstNumber, String seventh, int secondNumber, String eighth, Long longValue) {
        // The type list mirrors the signature: the primitive parameters are named int while the
        // boxed last parameter is named java.lang.Long, and the exit call repeats the identical
        // array.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "gameStarted",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "int", "java.lang.String", "int", "java.lang.String", "java.lang.Long"},
                "void");
        proxy.gameStarted(first, second, third, fourth, fifth, sixth, firstNumber, seventh, secondNumber, eighth, longValue);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "gameStarted",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "int", "java.lang.String", "int", "java.lang.String", "java.lang.Long"},
                "void");
    }

    public String getChannelID() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "getChannelID", new String[]{}, "java.lang.String");
        // The result is held in a local so the exit event is sent after the delegate has produced
        // its value but before the caller receives it; a null result is returned unchanged.
        String ret = proxy.getChannelID();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "getChannelID", new String[]{}, "java.lang.String");
        return ret;
    }

    /**
     * The context is passed through untouched, and only its declared type,
     * android.content.Context, appears in the events.
     */
    public String getDeviceId(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "getDeviceId", new String[]{"android.content.Context"}, "java.lang.String");
        String ret = proxy.getDeviceId(context);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "getDeviceId", new String[]{"android.content.Context"}, "java.lang.String");
        return ret;
    }

    public String getECID() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "getECID", new String[]{}, "java.lang.String");
        String ret = proxy.getECID();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "getECID", new String[]{}, "java.lang.String");
        return ret;
    }

    /**
     * The callback is handed to the delegate unchanged; the exit event marks when the delegate
     * call returns, which can come before the callback is invoked if the delegate answers
     * asynchronously.
     */
    public void getNoticeState(int type, String params, IResultCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "getNoticeState",
                new String[]{"int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IResultCallback"},
                "void");
        proxy.getNoticeState(type, params, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "getNoticeState",
                new String[]{"int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IResultCallback"},
                "void");
    }

    public void initBBS(String config) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "initBBS", new String[]{"java.lang.String"}, "void");
        proxy.initBBS(config);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "initBBS", new String[]{"java.lang.String"}, "void");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Array parameters are named with a trailing [] in the type list, as java.lang.String[]
        // and int[]; the arrays themselves are forwarded by reference, not copied.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "onRequestPermissionsResult", new String[]{"int", "java.lang.String[]", "int[]"}, "void");
        proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "onRequestPermissionsResult", new String[]{"int", "java.lang.String[]", "int[]"}, "void");
    }

    public void openBBS(int type, String first, String second, IResultCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "openBBS", new String[]{"int", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IResultCallback"}, "void");
        proxy.openBBS(type, first, second, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "openBBS", new String[]{"int", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IResultCallback"}, "void");
    }

    public void registerRewardsOutside(IResultCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "registerRewardsOutside", new String[]{"com.bytedance.ttgame.rocketapi.account.IResultCallback"}, "void");
        proxy.registerRewardsOutside(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "registerRewardsOutside", new String[]{"com.bytedance.ttgame.rocketapi.account.IResultCallback"}, "void");
    }

    /**
     * The Activity is forwarded as the first argument and recorded as android.app.Activity, with
     * the two strings following in the order received.
     */
    public void rewardsPurchaseOutside(Activity activity, String first, String second) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "rewardsPurchaseOutside", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String"}, "void");
        proxy.rewardsPurchaseOutside(activity, first, second);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "rewardsPurchaseOutside", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String"}, "void");
    }

    /**
     * Besides taking a callback, this method also returns a String from the delegate, so the
     * return type name in both events is java.lang.String rather than void.
     */
    public String sendExtAction(String action, String params, IResultCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "sendExtAction", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IResultCallback"}, "java.lang.String");
        String ret = proxy.sendExtAction(action, params, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "sendExtAction", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IResultCallback"}, "java.lang.String");
        return ret;
    }

    public void sendGameEventLog(String event, String params) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "sendGameEventLog", new String[]{"java.lang.String", "java.lang.String"}, "void");
        proxy.sendGameEventLog(event, params);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "sendGameEventLog", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    /**
     * With no parameters the type list is an empty array, which still has to be supplied to both
     * events.
     */
    public void showUserCenter() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "showUserCenter", new String[]{}, "void");
        proxy.showUserCenter();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "showUserCenter", new String[]{}, "void");
    }

    /**
     * The same enter, forward, exit sequence; content and callback go to
     * ZlongService.startQRLoginPC exactly as received.
     */
    public void startQRLoginPC(String content, IResultCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "startQRLoginPC",
                new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IResultCallback"},
                "void");
        proxy.startQRLoginPC(content, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IZlongService", "com.bytedance.ttgame.module.account.ZlongService", "startQRLoginPC",
                new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IResultCallback"},
                "void");
    }

}
