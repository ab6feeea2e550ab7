/*
 * Fronts one PayService so that each IPayService call goes through the same three steps: an enter
 * report to the wrapped service's moduleApiMonitor, the forwarded call with arguments unchanged
 * and in order, then an exit report, after which any result is returned. Each report carries the
 * module tag "pay:impl:DEFAULT", the interface and implementation class names, the method name,
 * its parameter type names and its return type name, but never the argument or result values.
 * Nothing is caught, so a throwing delegate skips the exit report and the exception reaches the
 * caller. Calls made on the object from getProxy bypass both reports.
 */
package com.bytedance.ttgame.module.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryPurchaseCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryRewardsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.QueryPurchaseReason;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPurchaseRecord;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/* Delegates to PayService, reporting each call's entry and exit to the module API monitor. */
public class Proxy__PayService implements IPayService {
    /**
     * Built together with this proxy and never reassigned in this class, so the enter and exit of
     * any call land on the same PayService and the same monitor.
     */
    private PayService proxy = new PayService();

    /**
     * Returns the wrapped PayService itself, typed as the interface, not this wrapper. Callers
     * that use it talk to the implementation directly and produce no monitor reports.
     */
    public IPayService getProxy() {
        return this.proxy;
    }

    @Override
    public void compensate(String first, String second, String third) {
        // The three strings are forwarded unchanged. The descriptor lists three java.lang.String
        // entries to match the signature, so changing the parameter list means updating both
        // descriptor arrays, enter and exit, together.
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "compensate", new String[]{"java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        this.proxy.compensate(first, second, third);
        // The field is read again rather than reusing the local. Since the field is never
        // reassigned, this yields the same instance, so the exit goes to the monitor that saw the
        // enter.
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "compensate", new String[]{"java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public byte[] decodeAndDecrypt(String encoded) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "decodeAndDecrypt", new String[]{"java.lang.String"}, "byte[]");
        // The result is held in a local so the exit report can be sent before returning. The
        // monitor receives only the type name byte[], not the bytes.
        byte[] decrypted = this.proxy.decodeAndDecrypt(encoded);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "decodeAndDecrypt", new String[]{"java.lang.String"}, "byte[]");
        return decrypted;
    }

    @Override
    public String encodeAndEncryptParameters(JSONObject parameters) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "encodeAndEncryptParameters", new String[]{"org.json.JSONObject"}, "java.lang.String");
        // Same ordering as decodeAndDecrypt: the string from the delegate is passed back untouched
        // after the exit report, and the JSONObject argument is handed over as the same reference.
        String encrypted = this.proxy.encodeAndEncryptParameters(parameters);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "encodeAndEncryptParameters", new String[]{"org.json.JSONObject"}, "java.lang.String");
        return encrypted;
    }

    @Override
    public void generalAction(JSONObject action) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "generalAction", new String[]{"org.json.JSONObject"}, "void");
        // A void call: the exit report follows as soon as the delegate returns, so if it throws,
        // the monitor sees an enter with no matching exit.
        this.proxy.generalAction(action);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "generalAction", new String[]{"org.json.JSONObject"}, "void");
    }

    @Override
    public GSDKError getNetError(Context context, String info, Throwable throwable) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "getNetError", new String[]{"android.content.Context", "java.lang.String", "java.lang.Throwable"}, "com.bytedance.ttgame.base.GSDKError");
        // All three arguments, the throwable included, are passed through as is. Reference types
        // in these descriptors are always fully qualified names, and primitives and void appear as
        // their keywords.
        GSDKError netError = this.proxy.getNetError(context, info, throwable);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "getNetError", new String[]{"android.content.Context", "java.lang.String", "java.lang.Throwable"}, "com.bytedance.ttgame.base.GSDKError");
        return netError;
    }

    @Override
    public HashMap getNoConsumableMap() {
        PayService payService = this.proxy;
        // With no parameters, the descriptor is an empty array rather than null, as in every
        // zero-argument method here.
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "getNoConsumableMap", new String[0], "java.util.HashMap");
        // The interface returns a raw HashMap while this local is typed HashMap<String,
        // RocketPurchaseRecord>. The delegate's map reference is returned as is, so a caller
        // changing it changes the same map object the delegate handed out.
        HashMap<String, RocketPurchaseRecord> noConsumableMap = this.proxy.getNoConsumableMap();
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "getNoConsumableMap", new String[0], "java.util.HashMap");
        return noConsumableMap;
    }

    @Override
    public JSONObject getPayResult() {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "getPayResult", new String[0], "org.json.JSONObject");
        // The JSONObject comes straight from the delegate, so a null from it is returned as null.
        JSONObject payResult = this.proxy.getPayResult();
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "getPayResult", new String[0], "org.json.JSONObject");
        return payResult;
    }

    @Override
    public IRetrofit getPayRetrofit() {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "getPayRetrofit", new String[0], "com.bytedance.ttgame.main.internal.net.IRetrofit");
        // The proxy adds no caching, so each call reaches PayService and produces its own pair of
        // reports.
        IRetrofit payRetrofit = this.proxy.getPayRetrofit();
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "getPayRetrofit", new String[0], "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return payRetrofit;
    }

    @Override
    public void getProductsList(IQueryProductsCallback callback) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "getProductsList", new String[]{"com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback"}, "void");
        // The callback is forwarded, not wrapped. If the delegate invokes it later, that happens
        // after the exit report, so the enter and exit pair covers only the synchronous part of
        // the call.
        this.proxy.getProductsList(callback);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "getProductsList", new String[]{"com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback"}, "void");
    }

    @Override
    public void getV2MinorLimit(String value, IMinorsCallback callback) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "getV2MinorLimit", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
        // The string and IMinorsCallback are passed through in order. As with the other callback
        // methods, the report pair spans only the delegate's return, not the callback's delivery.
        this.proxy.getV2MinorLimit(value, callback);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "getV2MinorLimit", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
    }

    @Override
    public void init(Context context, String value) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "init", new String[]{"android.content.Context", "java.lang.String"}, "void");
        // The proxy enforces no order between init, initOnHomeActivity and the other calls; each
        // is forwarded whenever it arrives.
        this.proxy.init(context, value);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "init", new String[]{"android.content.Context", "java.lang.String"}, "void");
    }

    @Override
    public void initOnHomeActivity(Context context) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "initOnHomeActivity", new String[]{"android.content.Context"}, "void");
        // The descriptor always names android.content.Context whatever the runtime class of the
        // argument is, because these strings are fixed literals of the declared types.
        this.proxy.initOnHomeActivity(context);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "initOnHomeActivity", new String[]{"android.content.Context"}, "void");
    }

    @Override
    public boolean isBlockedCloseWeb() {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "isBlockedCloseWeb", new String[0], "boolean");
        // The boolean is captured between the two reports, and the return descriptor is the
        // keyword boolean, not the wrapper class.
        boolean blockedCloseWeb = this.proxy.isBlockedCloseWeb();
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "isBlockedCloseWeb", new String[0], "boolean");
        return blockedCloseWeb;
    }

    @Override
    public boolean isBsdkPay() {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "isBsdkPay", new String[0], "boolean");
        // One delegate call, with the value returned unchanged after the exit report.
        boolean bsdkPay = this.proxy.isBsdkPay();
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "isBsdkPay", new String[0], "boolean");
        return bsdkPay;
    }

    @Override
    public boolean isPaySuccessful() {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "isPaySuccessful", new String[0], "boolean");
        // Each call asks the delegate afresh; the proxy keeps no copy of an earlier answer.
        boolean paySuccessful = this.proxy.isPaySuccessful();
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "isPaySuccessful", new String[0], "boolean");
        return paySuccessful;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        // The two int codes and the Intent go through unchanged, and a null Intent is forwarded as
        // null, since the proxy checks nothing.
        this.proxy.onActivityResult(requestCode, resultCode, data);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    @Override
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback callback) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        // Activity, RocketPayInfo and IPayCallback are forwarded in that order. This method
        // returning means only that the delegate's pay returned, since the callback is not wrapped
        // and may be called later.
        this.proxy.pay(activity, payInfo, callback);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    @Override
    public void queryGoods(Context context, QueryGoodsParams queryGoodsParams, IPayCallback callback) {
        PayService payService = this.proxy;
        // The parameter descriptor keeps the signature's order, Context, QueryGoodsParams, then
        // IPayCallback, so the report matches this overload.
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        this.proxy.queryGoods(context, queryGoodsParams, callback);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    @Override
    public void queryProducts(List list, IQueryProductsCallback callback) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "queryProducts", new String[]{"java.util.List", "com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback"}, "void");
        // The raw list is forwarded as the same reference. The descriptor records it as
        // java.util.List with no element type, since generics are not part of these strings.
        this.proxy.queryProducts(list, callback);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "queryProducts", new String[]{"java.util.List", "com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback"}, "void");
    }

    @Override
    public void queryPurchaseByProductId(String productId, QueryPurchaseReason queryPurchaseReason, IQueryPurchaseCallback callback) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "queryPurchaseByProductId", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.pay.QueryPurchaseReason", "com.bytedance.ttgame.rocketapi.pay.IQueryPurchaseCallback"}, "void");
        // The QueryPurchaseReason is passed through as given. The proxy does not branch on it, so
        // every reason produces the same enter, call, exit sequence.
        this.proxy.queryPurchaseByProductId(productId, queryPurchaseReason, callback);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "queryPurchaseByProductId", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.pay.QueryPurchaseReason", "com.bytedance.ttgame.rocketapi.pay.IQueryPurchaseCallback"}, "void");
    }

    @Override
    public void receiveRewards(Context context, RocketPayInfo payInfo, IPayCallback callback) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "receiveRewards", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        // Takes a Context where pay takes an Activity; otherwise RocketPayInfo and IPayCallback
        // are passed through the same way between the two reports.
        this.proxy.receiveRewards(context, payInfo, callback);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "receiveRewards", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    @Override
    public void registerExtraPayCallback(IPayCallback callback) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "registerExtraPayCallback", new String[]{"com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        // The proxy keeps no reference to the callback, so registering the same callback twice
        // simply forwards it twice.
        this.proxy.registerExtraPayCallback(callback);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "registerExtraPayCallback", new String[]{"com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    @Override
    public void registerGeneralCallback(ICallback callback) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "registerGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The framework ICallback is forwarded once with no check, and its descriptor uses that
        // interface's full package name.
        this.proxy.registerGeneralCallback(callback);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "registerGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void registerRewardsOutside(IQueryRewardsCallback callback) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "registerRewardsOutside", new String[]{"com.bytedance.ttgame.rocketapi.pay.IQueryRewardsCallback"}, "void");
        // The enter and exit reports bracket only the registration itself, not any later use of
        // the callback.
        this.proxy.registerRewardsOutside(callback);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "registerRewardsOutside", new String[]{"com.bytedance.ttgame.rocketapi.pay.IQueryRewardsCallback"}, "void");
    }

    @Override
    public void restoreSubscription(String first, String second, String third, String fourth) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "restoreSubscription", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        // The four strings are forwarded by position. Swapping two of them at a call site would
        // still compile and produce an identical report, because the descriptor holds types, not
        // values.
        this.proxy.restoreSubscription(first, second, third, fourth);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "restoreSubscription", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void setV2MinorLimit(String first, String second, IMinorsCallback callback) {
        PayService payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiEnter("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "setV2MinorLimit", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
        // Two strings and an IMinorsCallback are forwarded in order between the reports, as every
        // method of this class does.
        this.proxy.setV2MinorLimit(first, second, callback);
        payService = this.proxy;
        payService.moduleApiMonitor.onProxyApiExit("pay:impl:DEFAULT", "com.bytedance.ttgame.module.pay.api.IPayService", "com.bytedance.ttgame.module.pay.PayService", "setV2MinorLimit", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
    }
}
