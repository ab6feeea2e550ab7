/*
 * Holds the parameters of one payment order as plain fields, each tied to a snake_case JSON key
 * through Gson's @SerializedName, so the object can be turned into that JSON or filled from it.
 * Every setter stores its argument as given and returns this, so an order can be built in one
 * chained expression such as new
 * CnPayInfo().setOutOrderNo(no).setTotalAmount(600).setCurrency(cur). Nothing here checks a field
 * or gives it a default, so whatever a caller sets is what serialization sees. Because it extends
 * PayInfo, it can be passed wherever PayInfo is expected.
 */
package com.bytedance.ttgame.module.pay.api;

import com.google.gson.annotations.SerializedName;

public class CnPayInfo extends PayInfo {

    /**
     * The JSON key comes from the annotation string, not the Java name, so renaming a field leaves
     * the wire format unchanged, while editing an annotation value changes the key that is written
     * and read.
     */
    @SerializedName("out_order_no")
    private String outOrderNo;

    @SerializedName("uid")
    private String uid; // 用户id

    @SerializedName("merchant_id")
    private String merchantId; // 商户号

    @SerializedName("app_id")
    private String appId;

    /**
     * Stored as a long, unlike the int amount in I18nPayInfo, so values beyond the int range
     * survive a round trip; if total_amount is absent from parsed JSON, the field keeps its
     * default of 0.
     */
    @SerializedName("total_amount")
    private long totalAmount;

    @SerializedName("currency")
    private String currency;

    @SerializedName("subject")
    private String subject;

    @SerializedName("body")
    private String body;

    @SerializedName("trade_time")
    private String tradeTime;

    @SerializedName("valid_time")
    private String validTime;

    @SerializedName("product_code")
    private String productCode;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("payment_type")
    private String paymentType;

    @SerializedName("trade_type")
    private String tradeType;

    @SerializedName("version")
    private String version;

    /**
     * sign_type and sign are plain strings; no signing or verification happens in this class, so
     * the signature is whatever the caller sets.
     */
    @SerializedName("sign_type")
    private String signType;

    @SerializedName("sign")
    private String sign;

    @SerializedName("notify_url")
    private String notifyUrl;

    /**
     * risk_info and exts are held as strings rather than nested objects, so any JSON placed in
     * them is serialized as one escaped string value.
     */
    @SerializedName("risk_info")
    private String riskInfo;

    @SerializedName("exts")
    private String exts;

    public String getOutOrderNo() {
        return outOrderNo;
    }

    /**
     * Fluent setter: no null or format check is made, and the return of this is what allows
     * chaining.
     */
    public CnPayInfo setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public CnPayInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public CnPayInfo setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public CnPayInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public CnPayInfo setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public CnPayInfo setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public CnPayInfo setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getBody() {
        return body;
    }

    public CnPayInfo setBody(String body) {
        this.body = body;
        return this;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public CnPayInfo setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
        return this;
    }

    public String getValidTime() {
        return validTime;
    }

    public CnPayInfo setValidTime(String validTime) {
        this.validTime = validTime;
        return this;
    }

    public String getProductCode() {
        return productCode;
    }

    public CnPayInfo setProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public CnPayInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public CnPayInfo setPaymentType(String paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public String getTradeType() {
        return tradeType;
    }

    public CnPayInfo setTradeType(String tradeType) {
        this.tradeType = tradeType;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public CnPayInfo setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getSignType() {
        return signType;
    }

    public CnPayInfo setSignType(String signType) {
        this.signType = signType;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public CnPayInfo setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public CnPayInfo setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public String getRiskInfo() {
        return riskInfo;
    }

    public CnPayInfo setRiskInfo(String riskInfo) {
        this.riskInfo = riskInfo;
        return this;
    }

    public String getExts() {
        return exts;
    }

    public CnPayInfo setExts(String exts) {
        this.exts = exts;
        return this;
    }
}
