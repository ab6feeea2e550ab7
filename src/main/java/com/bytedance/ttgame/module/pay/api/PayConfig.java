/*
 * Holds payment configuration that Gson maps to and from JSON: an iap_key, a merchant id, and two
 * HTTPS URLs, one for sandbox and one base. Several field names are capitalised unlike their keys,
 * but @SerializedName makes the annotation string, not the field name, decide the mapping.
 */
package com.bytedance.ttgame.module.pay.api;

import com.google.gson.annotations.SerializedName;

public class PayConfig {

    @SerializedName("iap_key")
    private String iapKey;

    @SerializedName("merchant_id")
    private String MerchantId;

    public String getIapKey() {
        return iapKey;
    }

    public String getMerchantId() {
        return MerchantId;
    }


    public void setMerchantId(String merchantId) {
        MerchantId = merchantId;
    }

    public void setIapKey(String iapKey) {
        this.iapKey = iapKey;
    }

    @SerializedName("https_sandbox_url")
    private String HttpsSandBoxUrl;

    public String getHttpsSandBoxUrl() {
        return HttpsSandBoxUrl;
    }

    public void setHttpsSandBoxUrl(String httpsSandBoxUrl) {
        HttpsSandBoxUrl = httpsSandBoxUrl;
    }
    @SerializedName("https_base_url")
    private String HttpsBaseUrl;

    public String getHttpsBaseUrl() {
        return HttpsBaseUrl;
    }

    public void setHttpsBaseUrl(String httpsBaseUrl) {
        HttpsBaseUrl = httpsBaseUrl;
    }
}
