package com.bytedance.ttgame.module.cdkey;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMGiftExchangeResult;

import java.util.Map;

/**
 * Exchange requests of the CD key service, sent form-encoded with the common parameters.
 */
interface CDKeyApi {

    /**
     * Paths are relative to the base URL of the Retrofit CDKeyService builds for GSDK_SERVER_URL.
     */
    @FormUrlEncoded
    @POST("/gsdk/cdkey/exchange")
    Call<CDkeyExchangeResult> exchangeCDKey(@AddCommonParam boolean addCommonParam, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/gsdk/gift/exchange")
    Call<GMGiftExchangeResult> exchangeGift(@AddCommonParam boolean addCommonParam, @FieldMap Map<String, String> fields);
}
