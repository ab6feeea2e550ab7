package com.bytedance.ttgame.module.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.pay.api.IRestoreSubscriptionApi;
import com.bytedance.ttgame.channel.pay.entity.RestoreSubscriptionResponse;
import com.bytedance.ttgame.channel.utils.pay.CryptUtils;
import com.bytedance.ttgame.channelapi.AppManager;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.channelapi.IChannelPay;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryPurchaseCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryRewardsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.QueryPurchaseReason;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.pay.RocketProductInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPurchaseRecord;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import gsdk.impl.pay.DEFAULT.ChannelPayManager;
import gsdk.impl.pay.DEFAULT.ErrorConverter;
import gsdk.impl.pay.DEFAULT.PayLog;
import gsdk.impl.pay.DEFAULT.PayState;

/**
 * The pay service: every call goes to the ChannelPayManager of the channel's pay adapter. The
 * adapter is loaded by name, so the module runs without it (then only the order server's part of
 * the flow works).
 */
public class PayService implements IPayService {
    private static final String CHANNEL_PAY_CLASS = "com.bytedance.ttgame.channel.adapter.ChannelAdapterPay";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    private IChannelPay realChannelPay;
    private ChannelPayManager payManager;
    private IRetrofit payRetrofit;
    private ICallback<JSONObject> generalCallback;

    /**
     * The manager is made on the first call that needs it, from init's context or the app's.
     */
    private synchronized ChannelPayManager payManager(Context context) {
        if (payManager == null) {
            if (context == null) {
                IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
                context = mainService == null ? null : mainService.getAppContext();
            }
            try {
                Class<?> channelClass = Class.forName(CHANNEL_PAY_CLASS);
                realChannelPay = (IChannelPay) channelClass.getConstructor().newInstance();
            } catch (Exception | LinkageError e) {
                PayLog.w(TAG, "no channel pay: " + e);
            }
            if (realChannelPay != null) {
                // the channel reaches the SDK's server with the pay client and hears of each activity
                AppManager.setRetrofit(getPayRetrofit());
                if (context != null && context.getApplicationContext() instanceof Application) {
                    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(realChannelPay.getLifecycleCallback());
                }
            }
            payManager = new ChannelPayManager(context == null ? null : context.getApplicationContext(), realChannelPay);
        }
        return payManager;
    }

    private ChannelPayManager payManager() {
        return payManager(null);
    }

    @Override
    public void init(Context context, String appId) {
        PayLog.i(TAG, "init, appId: " + appId);
        payManager(context);
    }

    @Override
    public void initOnHomeActivity(Context activity) {
        payManager(activity);
    }

    @Override
    public void getProductsList(final IQueryProductsCallback callback) {
        payManager().getProductInfos(new IChannelCallback<List<RocketProductInfo>>() {
            @Override
            public void onResult(int code, List<RocketProductInfo> data) {
                if (callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailed(ErrorConverter.converter.convert(new GSDKError(-399000, "get products list failed", code, "channel code: " + code)));
                }
            }
        });
    }

    @Override
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> payCallback) {
        payManager(activity).startPayFromActivity(activity, payInfo, payCallback);
    }

    @Override
    public void receiveRewards(Context context, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        payManager(context).startPay(context, payInfo, callback);
    }

    @Override
    public void queryGoods(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> callback) {
        payManager(context).queryGoods(context, params, callback);
    }

    @Override
    public void registerRewardsOutside(final IQueryRewardsCallback callback) {
        payManager().queryPurchaseIds(new IChannelCallback<List<String>>() {
            @Override
            public void onResult(int code, List<String> data) {
                if (callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailed(ErrorConverter.converter.convert(new GSDKError(-390011, "query rewards failed", code, "channel code: " + code)));
                }
            }
        });
    }

    @Override
    public void registerExtraPayCallback(IPayCallback<RocketPayResult> callback) {
        payManager().confirmPayment(callback);
    }

    /**
     * This implementation takes no command: the params go to the general callback, if one is
     * registered.
     */
    @Override
    public void generalAction(JSONObject params) {
        PayLog.i(TAG, "generalAction: " + params);
        if (generalCallback != null) {
            generalCallback.onSuccess(params);
        }
    }

    /**
     * The engine's compensate: the three values are open id, role id and server id, in that
     * order, as Rocket passes them.
     */
    @Override
    public void compensate(String productId, String purchaseID, String token) {
        payManager().checkMinorsPayment(productId, purchaseID, token);
    }

    @Override
    public HashMap<String, RocketPurchaseRecord> getNoConsumableMap() {
        return payManager().getPurchaseRecords();
    }

    @Override
    public void queryProducts(List<String> productID, IQueryProductsCallback callback) {
        payManager().queryProducts(productID, callback);
    }

    @Override
    public boolean isBsdkPay() {
        // the channel is known before its manager is made, which asks this while it is made
        if (realChannelPay == null && !Thread.holdsLock(this)) {
            payManager();
        }
        return realChannelPay != null && realChannelPay.isBsdkPay();
    }

    @Override
    public void queryPurchaseByProductId(String productID, QueryPurchaseReason reason, IQueryPurchaseCallback callback) {
        payManager().queryPurchases(productID, reason, callback);
    }

    /**
     * Asks the order server to restore the subscription of the purchase; the outcome is only
     * logged, the channel reports the restored purchase through the extra pay callback.
     */
    @Override
    public void restoreSubscription(String productId, String purchaseId, String orderId, String token) {
        PayLog.i(TAG, "restoreSubscription, productId: " + productId + " orderId: " + orderId);
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("purchase_id", purchaseId);
        params.put("order_id", orderId);
        params.put("purchase_token", token);
        String msg = CryptUtils.encodeAndEncryptParameters(params);
        if (msg == null) {
            PayLog.w(TAG, "restoreSubscription: encrypt failed");
            return;
        }
        getPayRetrofit().create(IRestoreSubscriptionApi.class).restoreSubscription(msg)
                .enqueue(new Callback<RestoreSubscriptionResponse>() {
                    @Override
                    public void onResponse(Call<RestoreSubscriptionResponse> call, SsResponse<RestoreSubscriptionResponse> response) {
                        RestoreSubscriptionResponse body = response == null ? null : response.body();
                        PayLog.i(TAG, "restoreSubscription answer: " + (body == null ? "none" : body.code + " " + body.msg));
                    }

                    @Override
                    public void onFailure(Call<RestoreSubscriptionResponse> call, Throwable t) {
                        PayLog.w(TAG, "restoreSubscription failed: " + t);
                    }
                });
    }

    @Override
    public void getV2MinorLimit(String type, IMinorsCallback callback) {
        payManager().checkMinors(type, callback);
    }

    @Override
    public void setV2MinorLimit(String type, String action, IMinorsCallback callback) {
        payManager().checkMinors(type, action, callback);
    }

    @Override
    public void registerGeneralCallback(ICallback<JSONObject> callback) {
        generalCallback = callback;
    }

    @Override
    public boolean isPaySuccessful() {
        PayState state = payManager().getPayState();
        return state != null && state.isPaySuccessful();
    }

    @Override
    public JSONObject getPayResult() {
        PayState state = payManager().getPayState();
        return state == null ? new JSONObject() : state.getPayResult();
    }

    @Override
    public boolean isBlockedCloseWeb() {
        PayState state = payManager().getPayState();
        return state != null && state.isBlockedCloseWeb();
    }

    @Override
    public byte[] decodeAndDecrypt(String encodedData) {
        return CryptUtils.decodeAndDecrypt(encodedData);
    }

    @Override
    public String encodeAndEncryptParameters(JSONObject params) {
        return CryptUtils.encodeAndEncryptParameters(params);
    }

    @Override
    public synchronized IRetrofit getPayRetrofit() {
        if (payRetrofit == null) {
            payRetrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                    .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
        }
        return payRetrofit;
    }

    /**
     * An I/O failure is a network error (-393001); any other is an unknown pay error.
     */
    @Override
    public GSDKError getNetError(Context context, String traceTag, Throwable throwable) {
        int code = throwable instanceof IOException ? -393001 : -390001;
        String detail = throwable == null ? "" : String.valueOf(throwable.getMessage());
        PayLog.w(TAG, traceTag + " net error: " + throwable);
        return new GSDKError(code, ErrorConverter.getMessage(code), -1, traceTag + ": " + detail);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PayLog.d(TAG, "onActivityResult, requestCode: " + requestCode + " resultCode: " + resultCode);
    }
}
