/*
 * Requests a list of activity goods from a payment server and reports the result through an
 * ICallback. queryActivityGoods builds the request parameters, picks one of three API forms and
 * enqueues it with a WrapperCallback. That callback turns any of three response body types into a
 * RocketGoodsResponse, then into a RocketGoods for onSuccess or onFailed. The pending callback and
 * application context sit in fields between request and response; the callback is cleared once a
 * response or failure arrives, and release clears both.
 */
package com.bytedance.ttgame.channel.pay;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.pay.api.IQueryProductApi;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsResponse;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsResponseV3;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsWebResponse;
import com.bytedance.ttgame.channel.utils.pay.CryptUtils;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.rocketapi.pay.Data;
import com.bytedance.ttgame.rocketapi.pay.DataWeb;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ActivityGoodsDataSource implements IActivityGoodsDataSource {

    /**
     * Log tag shared by the Timber calls in the response converters and handlers.
     */
    public static String TAG = "pay - ActivityGoods";
    private Context mContext;

    /**
     * On a failed response carrying this code, showSharkBlockToast displays the server's message.
     */
    private static final int SHARK_BLOCK_CODE = -4001;
    /**
     * Built for the GSDK server URL in the constructor; queryActivityGoods replaces it with one
     * for the pay host on channel-detail-path queries.
     */
    private IRetrofit retrofit;
    /**
     * Holds a single pending callback; a new query overwrites it, and the response handlers set it
     * to null after delivering a result.
     */
    private ICallback<RocketGoods> mQueryCallback;

    public ActivityGoodsDataSource() {
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    }

    @Override
    public void queryActivityGoods(Context context, QueryGoodsParams queryGoodsParams, HashMap<String, String> extra, ICallback<RocketGoods> callback) {
        // With no callback there is nowhere to report, so no request is made.
        if (callback == null) {
            return;
        }
        if (queryGoodsParams.isChannelDetailPathPay()) {
            // Channel-detail-path requests go to the host from getUrl, which picks the sandbox
            // host when the SDK config says so.
            retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(getUrl());
        }
        IQueryProductApi iCreateOrderApi = retrofit.create(IQueryProductApi.class);
        mQueryCallback = callback;
        // Keeps the application context instead of the one passed in, for the toast shown on a
        // failed response.
        mContext = context.getApplicationContext();

        Map<String, String> params = new HashMap<>();
        params.put("sdk_open_id", queryGoodsParams.getSdkOpenId());
        params.put(Constant.SERVER_ID, queryGoodsParams.getServerId());
        params.put(Constant.ROLE_ID, queryGoodsParams.getRoleId());
        // channel_id is chosen in order: isDouyinLiveAndCloud gives "osdk"; otherwise
        // isMiDeviceAndUnionPay gives "bsdk_xiaomi"; otherwise the config's pay channel, or
        // "bsdkintl" when there is no SDK config. A query with both flags true still sends "osdk".
        String payChannel = "bsdkintl";
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            payChannel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getPayChannelOp();
        }
        String channelId = queryGoodsParams.isMiDeviceAndUnionPay() ? "bsdk_xiaomi" : payChannel;
        params.put("channel_id", queryGoodsParams.isDouyinLiveAndCloud() ? "osdk" : channelId);
        params.put("os", "android");
        // Extra entries are copied after the fixed keys and can overwrite them; an extra "os"
        // entry, for example, replaces "android". aid is put afterwards, so extra never overwrites
        // it.
        if (extra != null) {
            for (String key : extra.keySet()) {
                params.put(key, extra.get(key));
            }
        }
        if (queryGoodsParams.isChannelDetailPathPay()) {
            params.put("aid", getAppId());
        }
        // Three request shapes: the detail path with plain params, an encrypted parameter form
        // when CryptUtils.isEncrypt is true, or plain params. Each call gets its own
        // WrapperCallback.
        if (queryGoodsParams.isChannelDetailPathPay()) {
            iCreateOrderApi.queryActivityGoods(queryGoodsParams.getChannelDetailPath(), params).enqueue(new WrapperCallback<>());
        } else {
            if (CryptUtils.isEncrypt()) {
                iCreateOrderApi.queryActivityGoods(CryptUtils.encodeAndEncryptParameters(params)).enqueue(new WrapperCallback<>());
            } else {
                iCreateOrderApi.queryActivityGoods(params).enqueue(new WrapperCallback<>());
            }
        }
    }

    /**
     * Only a result carrying SHARK_BLOCK_CODE shows a short toast with the server's message; other
     * error codes show nothing.
     */
    private void showSharkBlockToast(Context context, RocketGoods rocketGoods) {
        if (rocketGoods.getGsdkError().getCode() == SHARK_BLOCK_CODE) {
            Toast.makeText(context, rocketGoods.getGsdkError().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Inner class, so it can read and clear the outer mQueryCallback and mContext; BaseResponse
     * here is a type parameter, and the body is told apart with instanceof.
     */
    class WrapperCallback<BaseResponse> implements Callback<BaseResponse> {

        private WrapperCallback() {
        }

        @Override
        public void onResponse(Call<BaseResponse> call, SsResponse<BaseResponse> rawResponse) {
            boolean isSuccess = false;
            // isSuccess needs an HTTP success and a non-null body. The body is still converted
            // when this is false, so the server's code and message reach onFailed.
            if (rawResponse.isSuccessful() && rawResponse.body() != null && rawResponse.isSuccessful()) {
                isSuccess = true;
            }
            // The body type decides the conversion: an encrypted V3 body is decrypted, a web body
            // is rewrapped, and anything else, null included, is cast directly to
            // RocketGoodsResponse.
            if (rawResponse.body() instanceof RocketGoodsResponseV3) {
                onResponseCallback(isSuccess, convertV3ToResponse((RocketGoodsResponseV3) rawResponse.body()));
            } else if (rawResponse.body() instanceof RocketGoodsWebResponse) {
                onResponseCallback(isSuccess, convertWebToResponse((RocketGoodsWebResponse) rawResponse.body()));
            } else {
                onResponseCallback(isSuccess, (RocketGoodsResponse) rawResponse.body());
            }

        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            onResponseFailed(t);
        }

        /**
         * Decodes and decrypts the message, reads it as text in the platform default charset and
         * parses it as Data. Any error leaves data null, which onResponseCallback reports as a
         * decrypt failure even on HTTP success.
         */
        private RocketGoodsResponse convertV3ToResponse(RocketGoodsResponseV3 responseV3) {
            Data data = null;
            try {
                byte[] decrypted = CryptUtils.decodeAndDecrypt(responseV3.getEncryptMessage());
                String jsonString = new String(decrypted);
                Timber.tag(TAG).d("decrypt jsonString = " + jsonString);
                data = new Gson().fromJson(jsonString, Data.class);
                Timber.tag(TAG).d("data = " + data);
            } catch (Exception e) {
                Timber.tag(TAG).e("json string to Data failed, error: " + e);
            }
            return new RocketGoodsResponse(responseV3.getCode(), responseV3.getMsg(), data);

        }

        /**
         * A web body without goods still yields an empty Data rather than null, so it goes to
         * onSuccess, not the decrypt-failure path.
         */
        private RocketGoodsResponse convertWebToResponse(RocketGoodsWebResponse response) {
            Data data = null;
            try {
                DataWeb rocketGoods = response.getRocketGoods();
                if (rocketGoods == null) {
                    Timber.tag(TAG).d("web data jsonString is empty");
                    data = new Data(null, null);
                } else {
                    Timber.tag(TAG).d("web data jsonString = " + rocketGoods);
                    data = new Data(rocketGoods.getGoods(), null);
                }
                Timber.tag(TAG).d("data = " + data);
            } catch (Exception e) {
                Timber.tag(TAG).e("json string to Data failed, error: " + e);
            }
            return new RocketGoodsResponse(response.getCode(), response.getMsg(), data);

        }

        /**
         * Delivers at most one result. Success with Data calls onSuccess; success without Data
         * reports a fixed crypt error; a failed response passes its own code to onFailed and may
         * toast; a null response reports -397000.
         */
        private void onResponseCallback(boolean isSuccess, RocketGoodsResponse rocketGoodsResponse) {
            if (isSuccess) {
                Timber.tag(TAG).d("success:" + rocketGoodsResponse.toString());
                Data data = rocketGoodsResponse.getRocketGoods();
                if (data != null) {
                    rocketGoodsResponse.setRocketGoods(data);
                    if (mQueryCallback != null) {
                        mQueryCallback.onSuccess(PayInnerTools.convertToGoods(rocketGoodsResponse));
                    }
                } else {
                    RocketGoods goods = PayInnerTools.convertToGoods(-390001,
                            PayInnerTools.getCryptErrorMessage(),
                            -2,
                            "get Data from server decrypted failed.");
                    if (mQueryCallback != null) {
                        mQueryCallback.onFailed(goods);
                    }
                }
            } else if (rocketGoodsResponse != null) {
                Timber.tag(TAG).d("fail:" + rocketGoodsResponse.toString());
                RocketGoods goods = PayInnerTools.convertToGoods(rocketGoodsResponse);
                if (mQueryCallback != null) {
                    mQueryCallback.onFailed(goods);
                }
                if (mContext != null) {
                    showSharkBlockToast(mContext, goods);
                }
                mContext = null;
            } else {
                Timber.tag(TAG).d("fail:" + "null");
                RocketGoods goods = new RocketGoods(new GSDKError(-397000,
                        "query failed.",
                        -1,
                        "response is null"
                ), null);
                if (mQueryCallback != null) {
                    mQueryCallback.onFailed(goods);
                }
            }
            // Clearing the callback after every branch means a later response on this data source
            // reports nothing until the next query sets a new callback.
            mQueryCallback = null;
        }

        /**
         * Transport failures report -393001 with the throwable's message and clear the callback.
         */
        private void onResponseFailed(Throwable t) {
            Timber.tag(TAG).d("fail:" + t.getMessage());
            RocketGoods goods = new RocketGoods(new GSDKError(-393001, t.getMessage()), null);
            if (mQueryCallback != null) {
                mQueryCallback.onFailed(goods);
            }
            mQueryCallback = null;
        }
    }

    /**
     * Clears the held callback and context, so a response arriving afterwards reaches no callback.
     */
    public void release() {
        mQueryCallback = null;
        mContext = null;
    }

    /**
     * Returns the configured app id, or an empty string when the service or its SDK config is
     * missing; sent as aid only on detail-path requests.
     */
    public String getAppId() {
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (service != null && service.getSdkConfig() != null) {
            return service.getSdkConfig().appId;
        }
        return "";
    }

    /**
     * Picks the sandbox or regular pay host key from the SDK config; with no config it returns an
     * empty string, which is then passed to createNewRetrofit.
     */
    public static String getUrl() {
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (service.getSdkConfig() != null) {
            if (service.getSdkConfig().mIsSandBox) {
                return service.getUrl("pay_host_sandbox");
            }
            return service.getUrl("pay_host");
        }
        return "";
    }
}
