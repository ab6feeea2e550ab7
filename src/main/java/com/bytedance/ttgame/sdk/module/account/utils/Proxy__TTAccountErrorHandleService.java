/*
 * Monitoring wrapper for the account error-handling service: it owns one
 * TTAccountErrorHandleService and forwards each ITTAccountErrorHandleService method it implements
 * to that delegate unchanged. Each forwarded call is bracketed by onProxyApiEnter and
 * onProxyApiExit on the delegate's moduleApiMonitor. Both notifications get the same six values: a
 * module identifier, the interface name, the implementing class name, the method name, the
 * parameter type names and the return type name. The order is fixed: enter, delegate call, exit,
 * then return of the delegate's result, so the monitor sees exit only after the delegate has
 * produced its value. Arguments and results pass through without inspection or change.
 */
package com.bytedance.ttgame.sdk.module.account.utils;

import com.bytedance.sdk.account.api.call.b;
import com.bytedance.sdk.account.api.call.h;
import com.bytedance.sdk.account.platform.base.d;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

/**
 * Callers that hold this object through the interface cannot tell it from the delegate, except by
 * the monitor notifications each call triggers.
 */
public class Proxy__TTAccountErrorHandleService implements ITTAccountErrorHandleService {
    /**
     * Sole delegate, built eagerly when the wrapper is constructed. Its moduleApiMonitor field
     * also receives the enter/exit notifications, so the wrapper keeps no monitor of its own.
     */
    private TTAccountErrorHandleService proxy = new TTAccountErrorHandleService();

    /**
     * Returns the inner delegate itself, typed as the interface; calls made on that reference go
     * straight to the implementation and skip the enter/exit notifications.
     */
    public ITTAccountErrorHandleService getProxy() {
        return proxy;
    }

    /**
     * Nothing to do here, because the delegate is created by the field initializer, which runs as
     * part of this constructor.
     */
    public Proxy__TTAccountErrorHandleService() {
    }

    /**
     * Forwards a UserInfoResponse to the delegate's convertError and returns its GSDKError as is.
     */
    @Override
    public GSDKError convertError(UserInfoResponse response) {
        // The descriptor strings identify the call to the monitor, with parameter and return types
        // given as fully qualified names. The exit call below repeats them exactly, so enter and
        // exit can be paired.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertError", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse"}, "com.bytedance.ttgame.base.GSDKError");
        // The result is held in a local so the exit notification can run after the delegate
        // returns but before the value reaches the caller. No try/finally surrounds this call, so
        // an exception thrown by the delegate propagates to the caller without an exit
        // notification.
        GSDKError result = proxy.convertError(response);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertError", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return result;
    }

    /**
     * First of five convertPassportError overloads; because they share a method name, the monitor
     * can tell them apart only through the parameter-type array in the descriptor.
     */
    @Override
    public GSDKError convertPassportError(b baseApiResponse) {
        // The descriptor strings are literals, not derived from the signature, so any change to
        // this method's parameter or return type has to be mirrored by hand in both the enter and
        // exit calls.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError result = proxy.convertPassportError(baseApiResponse);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return result;
    }

    /**
     * Overload for the h argument type; Java picks between this and the other single-argument
     * overloads at compile time from the static type of the argument.
     */
    @Override
    public GSDKError convertPassportError(h userApiResponse) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError result = proxy.convertPassportError(userApiResponse);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return result;
    }

    /**
     * Two-argument overload that also passes a caller-supplied message string through to the
     * delegate untouched.
     */
    @Override
    public GSDKError convertPassportError(h userApiResponse, String message) {
        // The descriptor lists two parameter type names in the same order as the method's
        // parameters, which distinguishes this call from the one-argument h overload.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError result = proxy.convertPassportError(userApiResponse, message);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
        return result;
    }

    /**
     * Forwards the d argument to the matching delegate overload; the wrapper adds nothing besides
     * the enter/exit notifications.
     */
    @Override
    public GSDKError convertPassportError(d authorizeErrorResponse) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError result = proxy.convertPassportError(authorizeErrorResponse);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return result;
    }

    /**
     * Overload taking a TTSwitchAccountResponse; like the others, it returns whatever GSDKError
     * the delegate produces, null included, without change.
     */
    @Override
    public GSDKError convertPassportError(TTSwitchAccountResponse response) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError result = proxy.convertPassportError(response);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportError", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return result;
    }

    /**
     * Unlike the convertPassportError family, this group of three overloads returns a
     * UserInfoResponse, and the return-type string in the descriptor changes to match.
     */
    @Override
    public UserInfoResponse convertPassportErrorToUserInfoResponse(b baseApiResponse) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        UserInfoResponse result = proxy.convertPassportErrorToUserInfoResponse(baseApiResponse);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        return result;
    }

    /**
     * Overload for h; its descriptor has the same return-type string as the b overload, so only
     * the parameter-type array distinguishes the two.
     */
    @Override
    public UserInfoResponse convertPassportErrorToUserInfoResponse(h userApiResponse) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        UserInfoResponse result = proxy.convertPassportErrorToUserInfoResponse(userApiResponse);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        return result;
    }

    /**
     * Overload for d, the third in the set; it returns whatever UserInfoResponse the delegate
     * builds.
     */
    @Override
    public UserInfoResponse convertPassportErrorToUserInfoResponse(d authorizeErrorResponse) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        UserInfoResponse result = proxy.convertPassportErrorToUserInfoResponse(authorizeErrorResponse);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertPassportErrorToUserInfoResponse", new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"}, "com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
        return result;
    }

    /**
     * Server-error conversion for a BaseResponse. The LogoutDeviceResponse overload below is a
     * separate method, and which one runs is fixed at compile time by the argument's declared
     * type.
     */
    @Override
    public GSDKError convertServerError(BaseResponse response) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertServerError", new String[]{"com.bytedance.ttgame.base.BaseResponse"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError result = proxy.convertServerError(response);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertServerError", new String[]{"com.bytedance.ttgame.base.BaseResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return result;
    }

    /**
     * Overload for LogoutDeviceResponse; its descriptor names that class, so the monitor records
     * these calls separately from the BaseResponse overload.
     */
    @Override
    public GSDKError convertServerError(LogoutDeviceResponse response) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertServerError", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError result = proxy.convertServerError(response);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "convertServerError", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse"}, "com.bytedance.ttgame.base.GSDKError");
        return result;
    }

    /**
     * ClientError resolves to the nested type of the implemented interface, which is why it needs
     * no import or qualifier here.
     */
    @Override
    public ClientError getClientError() {
        // Methods with no parameters pass an empty array rather than null. The nested return type
        // is written in binary-name form with a dollar sign, the form Class.getName() produces.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getClientError", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$ClientError");
        ITTAccountErrorHandleService.ClientError result = proxy.getClientError();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getClientError", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$ClientError");
        return result;
    }

    /**
     * The CloseError instance comes from the delegate, and the wrapper neither caches nor replaces
     * it.
     */
    @Override
    public CloseError getCloseError() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getCloseError", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$CloseError");
        ITTAccountErrorHandleService.CloseError result = proxy.getCloseError();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getCloseError", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$CloseError");
        return result;
    }

    /**
     * Each call reaches the delegate again; nothing is cached here, so repeated calls produce
     * repeated enter/exit pairs.
     */
    @Override
    public NetworkError getNetworkError() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getNetworkError", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$NetworkError");
        ITTAccountErrorHandleService.NetworkError result = proxy.getNetworkError();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "getNetworkError", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$NetworkError");
        return result;
    }

    /**
     * Boolean check on an integer code; the int is passed by value, so the delegate sees exactly
     * the caller's code and no boxing occurs.
     */
    @Override
    public boolean isCustomPassportError(int code) {
        // Primitive types appear in the descriptor under their keyword names, int and boolean,
        // rather than as wrapper class names.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "isCustomPassportError", new String[]{"int"}, "boolean");
        boolean result = proxy.isCustomPassportError(code);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "isCustomPassportError", new String[]{"int"}, "boolean");
        return result;
    }

    /**
     * Last forwarded method: whatever string the caller passes goes to the delegate, and its
     * boolean comes back unchanged.
     */
    @Override
    public boolean isNumeric(String value) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "isNumeric", new String[]{"java.lang.String"}, "boolean");
        boolean result = proxy.isNumeric(value);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService", "com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService", "isNumeric", new String[]{"java.lang.String"}, "boolean");
        return result;
    }
}
