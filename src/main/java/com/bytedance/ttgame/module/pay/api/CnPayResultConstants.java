/*
 * Names the integer result codes of a payment flow: 0 for success, negatives for login and binding
 * errors, and 101 to 107 for payment outcomes and for checkout or H5 launch failures. SUCCESS,
 * ERROR_NOT_LOGIN and ERROR_NOT_BIND have the same values as the same-named constants in
 * PayResult.
 */
package com.bytedance.ttgame.module.pay.api;

public final class CnPayResultConstants {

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
     * 支付处理中
     */
    public static final int PAY_RESULT_PROCESSING = 101;

    /**
     * 支付失败
     */
    public static final int PAY_RESULT_FAILED = 102;

    /**
     * 支付超时
     */
    public static final int PAY_RESULT_TIMEOUT = 103;

    /**
     * 支付取消
     */
    public static final int PAY_RESULT_CANCELED = 104;

    /**
     * 收银台调起失败
     */
    public static final int PAY_CHECKOUT_COUNTER_TRIGGER_FAILED = 105;

    /**
     * h5调起回调
     */
    public static final int PAY_H5_TRIGGER_CALLBACK = 106;

    /**
     * h5调起失败
     */
    public static final int PAY_H5_TRIGGER_FAILED = 107;

}
