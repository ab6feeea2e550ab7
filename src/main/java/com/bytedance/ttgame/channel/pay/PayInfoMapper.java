/*
 * Parses the server's pay-info JSON string into an I18nPayInfo, taking order_id, product_id and
 * product_type from the JSON and the open id, server, role, amount, currency and purchase id from
 * the RocketPayInfo of the same purchase.
 */
package com.bytedance.ttgame.channel.pay;

import com.bytedance.ttgame.module.pay.api.I18nPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PayInfoMapper {
    private static final String TAG = "{PayService}";

    /**
     * Returns null for a null string or text that is not a JSON object; missing JSON keys become
     * "" through optString and 0 through optInt.
     */
    public static I18nPayInfo transform(String payInfo, RocketPayInfo rocketPayInfo) {
        if (payInfo == null) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(payInfo);
        } catch (JSONException e) {
            Timber.tag(TAG).w("convert string to jsonObject has error, error:" + e.getMessage());
            return null;
        }

        I18nPayInfo i18nPayInfo = new I18nPayInfo();
        i18nPayInfo.setOrderId(jsonObject.optString("order_id"));
        i18nPayInfo.setProductId(jsonObject.optString("product_id"));
        i18nPayInfo.setGoodType(jsonObject.optInt("product_type"));
        i18nPayInfo.setOpenId(rocketPayInfo.getSdkOpenId());
        i18nPayInfo.setServerId(rocketPayInfo.getServerId());
        i18nPayInfo.setRoleId(rocketPayInfo.getRoleId());
        // The cast narrows the amount to an int before it is stored.
        i18nPayInfo.setAmount((int)rocketPayInfo.getAmount());
        i18nPayInfo.setCurrency(rocketPayInfo.getCurrency());
        i18nPayInfo.setPurchaseId(rocketPayInfo.getPurchaseId());
        return i18nPayInfo;
    }

}
