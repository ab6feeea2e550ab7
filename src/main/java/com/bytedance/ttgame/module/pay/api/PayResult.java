/*
 * Describes the outcome of a payment call as a primary code and message, plus an optional
 * detailCode, product, order and outside order ids, a map of extra strings and a GSDKError. The
 * constants group codes into numeric families: 0 success, -1xx general errors, -1xxx parameter,
 * login and sign errors, -2xxx goods and order errors, -3xxx helper errors, -4xxx blocking, -5000
 * system, -6xxx service and wallet errors, 2xx pay results and 1 to 9 billing responses. The class
 * only stores values and never checks that a code belongs to these families.
 */
package com.bytedance.ttgame.module.pay.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.HashMap;
import java.util.Map;

public class PayResult {

    /**
     * 成功
     */
    public static final int SUCCESS = 0;

    /**
     * 用户未登录
     */
    public static final int ERROR_NOT_LOGIN = -101;
    /**
     * 服务端未绑定
     */
    public static final int ERROR_NOT_BIND = -102;

    /**
     * Extends the -101 and -102 sequence; CnPayResultConstants defines only those first two.
     */
    public static final int ERROR_OTHER = -103;

    public static final int ERROR_NETWORK_UNAVILABLE = -104;

    /**
     * API调用参数空
     */
    public static final int ERROR_API_PARAMS = -1001;

    /**
     * 需先登录才能充值
     */
    public static final int ERROR_LOGIN_STATE = -1002;


    /**
     * 商品查询报错
     */
    public static final int ERROR_GET_GOODS_INFO = -2008;

    /**
     * 商品验证报错
     */
    public static final int ERROR_GOODS_VERYFIY = -2009;

    /**
     * 订单已经创建
     */
    public static final int ERROR_ORDER_HAS_CREATE = -2010;

    /**
     * 订单创建失败
     */
    public static final int ERROR_CREATE_ORDER = -2011;

    /**
     * 一些错误 比如 bundle null
     */
    public static final int ERROR_SYSTEM = -5000;


    /**
     * The -6000 to -6008 family is separate from the -3001 to -3011 helper codes below. Both
     * M_IABHELPER_REMOTE_EXCEPTION (-6004) and IABHELPER_REMOTE_EXCEPTION (-3001) exist, so choose
     * by family rather than by name.
     */
    public static final int M_QUERY_GOOGLE_SERVICE_ERROR = -6000;
    public static final int M_BIND_GOOGLE_SERVICE_ERROR = -6001;

    public static final int M_IABHELPER_ERROR_BILLING_NOT_SUPPORTED_IN_APP = -6002;
    public static final int M_IABHELPER_ERROR_BILLING_NOT_SUPPORTED_SUBS = -6003;

    public static final int M_IABHELPER_REMOTE_EXCEPTION = -6004;

    public static final int M_QUERY_WALLET = -6005;

    public static final int M_QUERY_PRODUCT = -6006;

    public static final int M_BUY_COINS = -6007;

    public static final int M_MAX_TIMES_OF_CHECK_ORDER = -6008;


    public static final int IABHELPER_REMOTE_EXCEPTION = -3001;
    public static final int IABHELPER_BAD_RESPONSE = -3002;
    public static final int IABHELPER_VERIFICATION_FAILED = -3003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -3004;
    public static final int IABHELPER_USER_CANCELLED = -3005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -3006;
    public static final int IABHELPER_MISSING_TOKEN = -3007;
    public static final int IABHELPER_UNKNOWN_ERROR = -3008;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -3009;
    public static final int IABHELPER_INVALID_CONSUMPTION = -3010;
    public static final int IABHELPER_SUBSCRIPTION_UPDATE_NOT_AVAILABLE = -3011;
    /**
     * Belongs to the -2xxx order family although declared among the helper codes. It differs from
     * PAY_RESULT_UPLOAD_TOKEN_ERROR (205) and BILLING_RESPONSE_RESULT_UPLOAD_TOKEN (9).
     */
    public static final int ERROR_UPLOAD_TOKEN = -2012;

    /**
     * 订单不存在
     */
    public static final int ERROR_ORDER_NOT_EXIST = -2013;

    public static final int ERROR_VISITOR_NOT_ALLOW_PAY = -2019;

    public static final int ERROR_SIGN_ERROR = -1009;

    /**
     * 查询订单信息出错
     */
    public static final int ERROR_QUERY_ORDER = -2014;

    /**
     * Positive 2xx values; they do not collide with the billing response codes 1 to 9 or with
     * DETAIL_SERVER_RESPONSE_ERROR (2021).
     */
    public static final int PAY_RESULT_PARAMS_ERROR = 201;
    public static final int PAY_RESULT_GOOGLE_ERROR = 203;
    public static final int PAY_RESULT_UPLOAD_TOKEN_ERROR = 205;
    public static final int PAY_RESULT_USER_CANCEL = 206;

    /**
     * SHARK_BLOCKING (-4001) and SHARK_LOCAL_BLOCKING (-4005) are distinct codes in the same -4xxx
     * family.
     */
    public static final int SHARK_BLOCKING = -4001;

    // 本地拦截
    public static final int SHARK_LOCAL_BLOCKING = -4005;

    public static final int DETAIL_SERVER_RESPONSE_ERROR = 2021;

    /**
     * User pressed back or canceled a dialog
     */
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /**
     * Billing service is unavailable
     */
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;

    /**
     * Billing is unavailable
     */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Requested product is not available for purchase
     */
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    /**
     * Invalid arguments provided to the API. This error can also indicate that the application
     * was not correctly signed or properly set up for in-app billing in Google Play, or does
     * not have the necessary permissions in its manifest
     */
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;

    /**
     * Fatal error during the API action
     */
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    /**
     * Failure to purchase since item is already owned
     */
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    /**
     * Failure to consume since item is not owned
     */
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    public static final int BILLING_RESPONSE_RESULT_UPLOAD_TOKEN = 9;

    /**
     * The no-arg constructor leaves code at 0, which equals SUCCESS, and msg null, so a failure
     * must have its code set explicitly.
     */
    public PayResult() {
    }

    public PayResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 返回码
     */
    private int code;

    /**
     * 返回码对应的信息
     */
    private String msg;

    private String productId;

    private String orderId;

    private String outSideOrderId;

    private int detailCode;

    /**
     * Starts as an empty HashMap, so getExtraInfo returns a usable map by default; setExtraInfo
     * replaces the reference, and passing null makes getExtraInfo return null.
     */
    private Map<String, String> extraInfo = new HashMap<>();

    private GSDKError gsdkError;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getDetailCode() {
        return detailCode;
    }

    public void setDetailCode(int detailCode) {
        this.detailCode = detailCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOutSideOrderId() {
        return outSideOrderId;
    }

    public void setOutSideOrderId(String outSideOrderId) {
        this.outSideOrderId = outSideOrderId;
    }

    /**
     * Returns the stored map itself rather than a copy, so entries a caller puts into it become
     * part of this result.
     */
    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    /**
     * Takes a HashMap although the field and the getter are typed as Map.
     */
    public void setExtraInfo(HashMap<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * gsdkError is stored independently of code and msg; setting one leaves the others unchanged.
     */
    public void setGsdkError(GSDKError gsdkError) {
        this.gsdkError = gsdkError;
    }
    public GSDKError getGsdkError(){
        return gsdkError;
    }
}
