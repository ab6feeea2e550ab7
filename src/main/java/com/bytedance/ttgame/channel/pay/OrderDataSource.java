/*
 * Builds a create-order request from OrderParams, sends it through a Retrofit API method found by
 * reflection, and turns the asynchronous reply into an OrderResponse for the caller. Both
 * createOrder overloads fill a map of request fields, remove null values, and, when
 * CryptUtils.isEncrypt() is true, replace the whole map with one encrypted "encrypt_msg" field.
 * The shared mOrderCallback reads mIsEncrypt to decide how to turn the response's encryptMessage
 * into payInfo, then reports to mCallback and clears it. The instance keeps one pending caller
 * callback at a time, so a second createOrder before the first reply replaces mCallback and
 * mIsEncrypt for both replies.
 */
package com.bytedance.ttgame.channel.pay;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.utils.pay.CryptUtils;
import com.bytedance.ttgame.channelapi.IChannelPay;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.api.OrderParams;
import com.bytedance.ttgame.module.pay.api.OrderResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class OrderDataSource {
    private static final String TAG = "pay - OrderDataSource";
    /**
     * Server result code that makes showSharkBlockToast display the server's message, and only
     * while a context is still held.
     */
    private static final int SHARK_BLOCK_CODE = -4001;
    private Context mContext;
    /**
     * Set by each createOrder call and set to null after the reply is reported, because
     * mOrderCallback reads it rather than the argument passed in.
     */
    private ICallback<OrderResponse> mCallback;
    private IRetrofit retrofit;
    /**
     * Records the encryption mode used when sending, so that getDataFromResponse decodes the reply
     * the same way the request was encoded.
     */
    private boolean mIsEncrypt = true;

    public OrderDataSource() {
        // One Retrofit instance per data source, bound to the GSDK server base URL and reused for
        // every order.
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    }

    /**
     * Sends a create-order request. Null parameter values are dropped before sending. Exceptions
     * thrown while building or dispatching the request are logged and reported to the callback
     * as a failure.
     */
    public void createOrder(Context context, OrderParams params, ICallback<OrderResponse> callback) {
        try {
            mCallback = callback;
            mContext = context;
            Map<String, String> rawDataMap = new HashMap<>();
            rawDataMap.put("sdk_open_id", params.getSdkOpenId());
            rawDataMap.put("purchase_id", params.getPurchaseId());
            rawDataMap.put("purchase_scene", params.getPurchaseScene());
            rawDataMap.put("channel_id", params.getChannelId());
            rawDataMap.put("product_id", params.getProductId());
            // String.valueOf on these numeric getters never yields null, so ts, role_level,
            // role_vip_level and actually_pay are always sent, unlike the plain string fields.
            rawDataMap.put("ts", String.valueOf(params.getTs()));
            rawDataMap.put("server_id", params.getServerId());
            rawDataMap.put("role_id", params.getRoleId());
            rawDataMap.put("role_name", params.getRoleName());
            rawDataMap.put("role_level", String.valueOf(params.getRoleLevel()));
            rawDataMap.put("role_vip_level", String.valueOf(params.getRoleVipLevel()));
            rawDataMap.put("os", params.getOs());
            rawDataMap.put("device_id", params.getDeviceId());
            rawDataMap.put("extra_info", params.getExtraInfo());
            rawDataMap.put("activity", params.getActivity());
            rawDataMap.put("actually_pay", String.valueOf(params.getActuallyPrice()));
            rawDataMap.put("actually_currency", params.getActuallyCurrency());
            // The qrcode key is added only when true, so the server never sees it for a normal
            // order.
            if (params.isQrcode()) {
                rawDataMap.put("qrcode", "1");
            }
            //add vivo pay v2
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null
                    && "vivo".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel)) {
                // Added only when an SDK config exists and its channel is exactly "vivo"; a null
                // config skips the flag.
                rawDataMap.put("vivo_payment_version", "V2");

            }
            // Drops every null-valued entry from rawDataMap in place; dataMap is the same map
            // object.
            Map<String, String> dataMap =  removeNullValue(rawDataMap);
            Call<OrderResponse> call;
            Object api;
            boolean v3 = CryptUtils.isEncrypt();
            mIsEncrypt = v3;
            try {
                String methodName;
                Class api_interface;
                // In the encrypted path the server receives one field only, for example
                // {product_id, ts, ...} becomes {encrypt_msg: <cipher text>}, and the plain keys
                // are not sent.
                if (v3) {
                    methodName = "createOrderV3";
                    // A missing interface class throws ClassNotFoundException here, which the
                    // inner catch reports to the callback as a -393001 failure.
                    api_interface = Class.forName("com.bytedance.ttgame.channel.pay.api.IOrderCommonApi");
                    String encryptRequestData =  CryptUtils.encodeAndEncryptParameters(dataMap);
                    dataMap = new HashMap<>();
                    dataMap.put("encrypt_msg", encryptRequestData);
                } else {
                    methodName = "createOrder";
                    api_interface = Class.forName("com.bytedance.ttgame.channel.pay.api.IOrderApi");
                }
                // The API method is looked up by name with the signature (boolean, Map). Both
                // interfaces must declare createOrder/createOrderV3 with exactly these parameter
                // types, or getDeclaredMethod throws and the order fails.
                List<Class> paramsCls = Arrays.asList(boolean.class, Map.class);
                api = retrofit.create(api_interface);
                // Lookup fails with NoSuchMethodException unless the interface declares the method
                // with exactly (boolean, Map).
                Method method = api_interface.getDeclaredMethod(methodName, paramsCls.toArray(new Class[]{}));
                List<Object> paramsObj = Arrays.asList(true, dataMap);
                call = (Call<OrderResponse>) method.invoke(api, paramsObj.toArray());
                // The call runs asynchronously; its outcome reaches the caller only through
                // mOrderCallback.
                call.enqueue(mOrderCallback);
            } catch (Exception e) {
                Timber.tag(TAG).e("create order failed," + " e: " + e);
                // The stored callback is cleared and the failure goes straight to the argument
                // callback with code -393001 and the exception message.
                mCallback = null;
                callback.onFailed(failedResponse(e.getMessage()));
            }
        } catch (Exception e) {
            // Exceptions thrown while filling the map, such as a null params, are not reported to
            // the callback but rethrown wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Same flow as the other overload, with an added extra_params field whose source depends on
     * whether the order is a Douyin live or cloud game.
     */
    public void createOrder(Context context, OrderParams params, IChannelPay channel, ICallback<OrderResponse> callback) {
        try {
            mCallback = callback;
            mContext = context;
            Map<String, String> rawDataMap = new HashMap<>();
            rawDataMap.put("sdk_open_id", params.getSdkOpenId());
            rawDataMap.put("purchase_id", params.getPurchaseId());
            rawDataMap.put("purchase_scene", params.getPurchaseScene());
            rawDataMap.put("channel_id", params.getChannelId());
            rawDataMap.put("product_id", params.getProductId());
            rawDataMap.put("ts", String.valueOf(params.getTs()));
            rawDataMap.put("server_id", params.getServerId());
            rawDataMap.put("role_id", params.getRoleId());
            rawDataMap.put("role_name", params.getRoleName());
            rawDataMap.put("role_level", String.valueOf(params.getRoleLevel()));
            rawDataMap.put("role_vip_level", String.valueOf(params.getRoleVipLevel()));
            rawDataMap.put("os", params.getOs());
            rawDataMap.put("device_id", params.getDeviceId());
            rawDataMap.put("extra_info", params.getExtraInfo());
            rawDataMap.put("activity", params.getActivity());
            rawDataMap.put("actually_pay", String.valueOf(params.getActuallyPrice()));
            rawDataMap.put("actually_currency", params.getActuallyCurrency());

            // Douyin live or cloud orders also send game_type "douyin_cloud" and take extra_params
            // from OrderParams instead of from the channel.
            if (params.isDouyinLiveAndCloud()) {
                rawDataMap.put("game_type", "douyin_cloud");
                rawDataMap.put("extra_params", params.getExtraParams());
            } else {
                // A null result from the channel is removed by removeNullValue, so extra_params is
                // then omitted.
                rawDataMap.put("extra_params", channel.getExtraParams());
            }
            if (params.isQrcode()) {
                rawDataMap.put("qrcode", "1");
            }
            //add vivo pay v2
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null
                    && "vivo".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel)) {
                rawDataMap.put("vivo_payment_version", "V2");

            }
            Map<String, String> dataMap =  removeNullValue(rawDataMap);
            Call<OrderResponse> call;
            Object api;
            boolean v3 = CryptUtils.isEncrypt();
            mIsEncrypt = v3;
            try {
                String methodName;
                Class api_interface;
                if (v3) {
                    methodName = "createOrderV3";
                    api_interface = Class.forName("com.bytedance.ttgame.channel.pay.api.IOrderCommonApi");
                    String encryptRequestData =  CryptUtils.encodeAndEncryptParameters(dataMap);
                    dataMap = new HashMap<>();
                    dataMap.put("encrypt_msg", encryptRequestData);
                } else {
                    methodName = "createOrder";
                    api_interface = Class.forName("com.bytedance.ttgame.channel.pay.api.IOrderApi");
                }
                List<Class> paramsCls = Arrays.asList(boolean.class, Map.class);
                api = retrofit.create(api_interface);
                Method method = api_interface.getDeclaredMethod(methodName, paramsCls.toArray(new Class[]{}));
                List<Object> paramsObj = Arrays.asList(true, dataMap);

                call = (Call<OrderResponse>) method.invoke(api, paramsObj.toArray());

                // As in the other overload, the reply is handled by the shared mOrderCallback.
                call.enqueue(mOrderCallback);
            } catch (Exception e) {
                Timber.tag(TAG).e("create order failed," + " e: " + e);
                mCallback = null;
                callback.onFailed(failedResponse(e.getMessage()));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    private final Callback<OrderResponse> mOrderCallback = new Callback<OrderResponse>() {

        @Override
        public void onResponse(Call<OrderResponse> call, SsResponse<OrderResponse> response) {
        
            // A reply counts as success only if it exists, the HTTP status is successful, a body
            // is present and that body reports success.
            if (response != null && response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                OrderResponse orderResponse = response.body();
                // Fills payInfo from encryptMessage, decrypting it when the request was encrypted.
                getDataFromResponse(orderResponse);
                // A null payInfo after decoding, for example after a failed decryption, is turned
                // into a -390001 failure carrying the localized crypt error message and
                // ERROR_CREATE_ORDER.
                if (orderResponse.payInfo != null) {
                    mCallback.onSuccess(orderResponse);
                } else {
                    String errMsg = PayInnerTools.getCryptErrorMessage();
                    orderResponse.gsdkError = new GSDKError(-390001,
                        errMsg, PayInnerTools.ERROR_CREATE_ORDER, "get Data from server failed.");
                    mCallback.onFailed(orderResponse);
                }
            } else {
                // A null response or a failed response with no body is reported as -393001.
                if (response != null && response.body() != null) {
                    // A body that reports failure is passed on unchanged, then checked for the
                    // block code to show its message as a toast.
                    mCallback.onFailed(response.body());
                    showSharkBlockToast(response);
                } else {
                    mCallback.onFailed(failedResponse("create order failed."));
                }
            }
            // Cleared after every reply so the stored caller callback is not kept past this order.
            mCallback = null;
        }

        @Override
        public void onFailure(Call<OrderResponse> call, Throwable t) {
            // Transport failures get code -393001 and the throwable's message, the same code
            // failedResponse uses.
            OrderResponse response = new OrderResponse();
            response.code = -393001;
            response.msg = t.getMessage();
            mCallback.onFailed(response);
            mCallback = null;
        }
    };

    /**
     * Writes the decoded text into payInfo; on the encrypted path, a null decryption result makes
     * new String throw NullPointerException, which is only logged, so payInfo keeps its earlier
     * value.
     */
    private void getDataFromResponse(OrderResponse response){
        if (mIsEncrypt) {
            byte[] result = CryptUtils.decodeAndDecrypt(response.encryptMessage);
            try {
                response.payInfo = new String(result);
            } catch (NullPointerException nullException) {
                Timber.tag(TAG).e("decryptDataFromResponse decrypt error.");
            } catch (Exception e) {
                Timber.tag(TAG).e("decryptDataFromResponse convert to string error: " + e);
            }
            Timber.tag(TAG).d("decryptDataFromResponse: " + response.payInfo);
        } else {
            // The plain path copies encryptMessage unchanged into payInfo.
            response.payInfo = response.encryptMessage;
        }
    }

    /**
     * Only the context is dropped, so block toasts stop while a pending reply is still reported to
     * mCallback.
     */
    public void release() {
        mContext = null;
    }

    /**
     * Builds the generic -393001 failure used for local exceptions and replies without a body.
     */
    private static OrderResponse failedResponse(String msg) {
        OrderResponse response = new OrderResponse();
        response.code = -393001;
        response.msg = msg;
        return response;
    }

    private void showSharkBlockToast(SsResponse<OrderResponse> response) {
        // Skips the toast after release() has cleared the context.
        if (mContext == null) return;
        if (response.body().code == SHARK_BLOCK_CODE) {
            Toast.makeText(mContext, response.body().msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes through the iterator so the map can be changed while iterating; for example {os:
     * "android", role_name: null} becomes {os: "android"}.
     */
    private Map<String, String> removeNullValue(Map<String, String> params){
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue() == null) {
                iterator.remove();
            }
        }
        return params;
    }
}
