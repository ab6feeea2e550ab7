/*
 * Builds a POST request for details about an access token, turns the server reply into an
 * OpenTokenInfoResponse and reports that result as a monitor event. The success and failure hooks
 * each replace the shared tokenInfo field with a fresh response holding the raw JSON.
 * buildResponse then goes through createResult, which reuses that field and adds the error code
 * and message. If neither hook has run, createResult makes a new response from isSuccess alone.
 */
package com.bytedance.sdk.account.sso;

import android.content.Context;

import com.bytedance.sdk.account.AccountUrls;
import com.bytedance.sdk.account.ApiCallback;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.response.OpenTokenInfoResponse;
import com.bytedance.sdk.account.execute.ApiRequest;
import com.bytedance.sdk.account.execute.ApiResponse;
import com.bytedance.sdk.account.impl.BaseAccountApi;

import java.util.ArrayList;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenTokenInfoRequest extends BaseAccountApi {

    private OpenTokenInfoResponse tokenInfo;

    /**
     * @param context    上下文
     * @param request    请求实体
     * @param asyncApiIn 回调
     */
    public OpenTokenInfoRequest(Context context, ApiRequest request, ApiCallback<OpenTokenInfoResponse> asyncApiIn) {
        super(context, request, asyncApiIn);
    }

    public static OpenTokenInfoRequest create(Context context, String host, String accessToken,
                                              Map<String, String> requestParams,
                                              ApiCallback<OpenTokenInfoResponse> requestCallback) {
        ApiRequest.Builder builder = new ApiRequest.Builder();
        ApiRequest request = builder.url("https://" + host + AccountUrls.OPEN_TOKEN_INFO_PATH)
                .parameter("access_token", accessToken)
                .parameter("account_sdk_ignore_common_param", "1")
                .parameters(requestParams)
                .post();

        return new OpenTokenInfoRequest(context, request, requestCallback);
    }

    protected OpenTokenInfoResponse createResult(boolean isSuccess, ApiResponse response) {
        // Reuses the response a hook already filled, so its parsed fields survive.
        if (tokenInfo == null) {
            tokenInfo = new OpenTokenInfoResponse(isSuccess);
        }
        // Error fields are overwritten even on a reused response.
        tokenInfo.error = response.mError;
        tokenInfo.errorMsg = response.mErrorMsg;
        return tokenInfo;
    }

    @Override
    protected void onFailure(JSONObject data, JSONObject rawData) {
        tokenInfo = new OpenTokenInfoResponse(false);
        tokenInfo.result = rawData;
    }

    @Override
    @SneakyThrows
    protected void onSuccess(JSONObject rawData, JSONObject data) {
        tokenInfo = new OpenTokenInfoResponse(true);
        tokenInfo.result = rawData;

        // With null data, clientKey and openId stay unset; optString gives an empty string for a
        // missing key.
        if (data != null) {
            tokenInfo.clientKey = data.optString("client_key");
            tokenInfo.openId = data.optString("open_id");

            JSONArray jsonArray = data.optJSONArray("scopes");
            // An absent or empty scopes array leaves scopes untouched.
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<String> scopes = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString can throw JSONException; @SneakyThrows lets it escape without a
                    // throws clause.
                    scopes.add(jsonArray.getString(i));
                }
                tokenInfo.scopes = scopes;
            }
        }
    }

    public void reportTokenInfo(OpenTokenInfoResponse tokenInfo) {
        com.bytedance.sdk.account.monitor.AccountMonitor.onEvent("passport_open_token_info", null, null, tokenInfo, apiRequest);
    }

    @Override
    protected BaseApiResponse buildResponse(boolean isSuccess, ApiResponse raw) {
        return createResult(isSuccess, raw);
    }

    @Override
    public void onSendEvent(BaseApiResponse apiResult) {
        // The cast holds because buildResponse returns the OpenTokenInfoResponse built by
        // createResult.
        reportTokenInfo((OpenTokenInfoResponse) apiResult);
    }
}
