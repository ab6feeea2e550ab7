/*
 * Carries one purchase request with its ids, amount, price, currency, signature and raw bizContent
 * JSON, and decides whether that purchase must be stopped on the device. isLocalSharkBlock parses
 * bizContent and picks the risk object by goodType, reading RiskInfo for subscriptions and
 * risk_info otherwise. It then compares the risk object's uid and did with this device's id and
 * unique id, which it fetches by reflection from services held by ModuleManager. Missing data, a
 * parse error or any mismatch yields true; only two equal pairs yield false.
 */
package com.bytedance.ttgame.module.pay.api;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class I18nPayInfo extends PayInfo {
    public static final String TAG = "I18nPayInfo";
    /**
     * The goodType value that isSubscription matches; any other goodType, including the default 0,
     * is treated as a one-time purchase.
     */
    public static final int SUBSCRIPTION = 3;
    private String productId; // sdk针对于订阅或单次支付
    private String purchaseId; // sdk针对于订阅权益变化的id
    private String orderId; // sdk针对于订阅或单次支付内部id
    private String merchantId;
    private String roleId;
    private String serverId;
    private String bizContent;
    private String openId;
    /**
     * amount and price are ints while timestamp and startPay are longs; nothing here links amount
     * to price.
     */
    private int amount;
    private String currency;
    private String sign;
    private long timestamp;
    private long startPay;
    private int price;
    private int goodType; // 商品类型，3 为订阅商品
    private String offerId;
    private String offerIdToken;
    private String basePlaneId;

    public long getStartPay() {
        return startPay;
    }

    public void setStartPay(long startPay) {
        this.startPay = startPay;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getSign() {
        return sign;
    }

    /**
     * This setter and the ones after it up to setGoodType return this and can be chained; the
     * setters above and the three offer setters below return void.
     */
    public I18nPayInfo setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public I18nPayInfo setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public I18nPayInfo setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public I18nPayInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getBizContent() {
        return bizContent;
    }

    public I18nPayInfo setBizContent(String bizContent) {
        this.bizContent = bizContent;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public I18nPayInfo setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public I18nPayInfo setPrice(int price) {
        this.price = price;
        return this;
    }

    public int getGoodType() {
        return goodType;
    }

    public I18nPayInfo setGoodType(int goodType) {
        this.goodType = goodType;
        return this;
    }

    public boolean isSubscription() {
        return goodType == SUBSCRIPTION;
    }

    public String getOfferIdToken() {
        return offerIdToken;
    }

    public void setOfferIdToken(String offerIdToken) {
        this.offerIdToken = offerIdToken;
    }

    public String getBasePlaneId() {
        return basePlaneId;
    }

    public void setBasePlaneId(String basePlaneId) {
        this.basePlaneId = basePlaneId;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    /**
     * Returns true when the purchase must be blocked. A null or empty bizContent blocks at once,
     * and any JSONException raised during parsing is caught below and also mapped to true.
     */
    public boolean isLocalSharkBlock() {
        String bizContent = getBizContent();
        if (TextUtils.isEmpty(bizContent)) {
            return true;
        }
        JSONObject bizCon = null;
        try {
            bizCon = new JSONObject(bizContent);
            JSONObject riskObject;
            // optString returns an empty string for a missing key, and new JSONObject on an empty
            // string throws, so a bizContent without the expected risk key reaches the catch and
            // returns true.
            if (isSubscription()) {
                // 订阅支付的风控字段为 RiskInfo
                riskObject = new JSONObject(bizCon.optString("RiskInfo"));
            } else {
                // risk_info为一次性支付
                riskObject = new JSONObject(bizCon.optString("risk_info"));
            }
            String uid = riskObject.optString("uid");
            String didFromRisk = riskObject.optString("did");
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(didFromRisk)) {
                //risk中uid或did为空，直接返回true
                return true;
            }

            String did = null;
            String localUid = null;
            // Both services are found by class name through reflection and obtained from
            // ModuleManager. If a class or method is absent or invoke fails, the exception is only
            // logged and did or localUid stays null.
            try {
                Class mainServiceClass = Class.forName("com.bytedance.ttgame.main.internal.IMainInternalService");
                Method getDeviceId = mainServiceClass.getDeclaredMethod("getDeviceId");
                did = (String) getDeviceId.invoke(ModuleManager.INSTANCE.getService(mainServiceClass));

                Class GameSDKConfigServiceClass = Class.forName("com.bytedance.ttgame.main.internal.IGameSdkConfigService");
                Method getsUniqueIdLast = GameSDKConfigServiceClass.getDeclaredMethod("getsUniqueIdLast");
                // If getDeviceId succeeded but this lookup fails, did is set while localUid stays
                // null, and the comparison below still fails.
                localUid = (String) getsUniqueIdLast.invoke(ModuleManager.INSTANCE.getService(GameSDKConfigServiceClass));
            } catch (Exception e) {
                //主模块服务未找到，直接触发本地拦截
                Timber.tag(TAG).e("IMainInternalService or IGameSdkConfigService not found.");
            }
            Timber.tag(TAG).d("local device id: " + did + " unique id: " + localUid);
            // Both pairs must match for false. Example: risk uid "u1" and did "d1" against local
            // "u1" and "d1" gives false, so the purchase is allowed; a null local value from a
            // failed lookup never equals the non-empty risk value, so the result is true.
            return !(TextUtils.equals(did, didFromRisk) && TextUtils.equals(localUid, uid));
        } catch (JSONException e) {
            Timber.tag(TAG).e(getBizContent()+" parse to json error:" + e.getLocalizedMessage());
            return true;
        }
    }
}
