/*
 * Bridges pay-related calls from a game-side bridge tunnel into the Rocket pay SDK and turns each
 * SDK callback into a JSON object with a numeric "code" and a "message". Responses go out in two
 * ways. Calls that take a GBridgeContext answer once through context.callBackResult. Pay results,
 * extra-pay results and rewards are instead pushed as named events with GBridgeManager.sendEvent,
 * and each event name is registered on the same tunnel before anything is sent. Every instance
 * shares one tunnel name and one application provider, which supplies the current Activity at call
 * time.
 */
package com.bytedance.ttgame.module.account.bridge;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.account.bridge.model.GMPayModelKt;
import com.bytedance.ttgame.module.account.bridge.model.GMProductAccumulation;
import com.bytedance.ttgame.module.account.bridge.model.GMProductInfoKt;
import com.bytedance.ttgame.module.account.bridge.model.GMProductModel;
import com.bytedance.ttgame.module.account.bridge.model.GMRequestProductsModel;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.rocketapi.Rocket;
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

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Each bridge method marked with GBridgeMethod is exposed under its callName. Methods marked sync
 * = true take no context and either return nothing or return their value directly.
 */
public class PayModule implements BaseModule {
    /**
     * Tunnel name passed to every registerEvent and sendEvent call in this class and returned by
     * getBridgeTunnel, so events and calls of one instance stay on one tunnel.
     */
    private String mTunnel;
    /**
     * Read at call time in fetchProducts and pay to get the Activity handed to the SDK, rather
     * than holding an Activity in a field.
     */
    private IApplicationProvider mApplication;

    /**
     * Event names; PAY_RESULT is registered in pay, and EXTRA_PAY_RESULT is registered in
     * registerExtraPay, which runs from the constructor.
     */
    private static final String PAY_RESULT = "requestBuyProductResult";
    private static final String EXTRA_PAY_RESULT = "requestExtraBuyProductResult";

    /**
     * PAY_RESTORE_SUBSCRIPTION is registered by restoreSubscription; RECEIVE_REWARDS_RESULT is
     * registered and then sent from payRegisterRewards.
     */
    private static final String PAY_RESTORE_SUBSCRIPTION = "requestRestoreSubscription";
    private static final String RECEIVE_REWARDS_RESULT = "requestReceiveRewardsResult";

    public PayModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;

        // Runs after both fields are assigned because it reads mTunnel. The extra-pay event and
        // SDK callback are therefore in place as soon as the module is constructed, before any
        // bridge call arrives.
        registerExtraPay();
    }

    /**
     * Synchronous, fire-and-forget call that gives no result back. The bridge parameters arrive as
     * openId, serverId, roleId, but Rocket.compensate receives them in the order openId, roleId,
     * serverId, so keep that order if either side changes.
     */
    @GBridgeMethod(
            callName = "requestCompensate",
            sync = true
    )
    public void compensate(
            @GBridgeParam("sdkOpenId") String sdkOpenId,
            @GBridgeParam("gameServerId") String gameServerId,
            @GBridgeParam("roleId") String roleId) {
        SdkLog.d("SdkInteraction", "compensate, openId: " + sdkOpenId + " serverId: " + gameServerId + "roleId: " + roleId);
        Rocket.getInstance().compensate(sdkOpenId, roleId, gameServerId);
    }

    /**
     * Registers the event name first and then the SDK callback, so the name is known on the tunnel
     * before the first sendEvent can fire. From then on, every extra-pay outcome the SDK reports
     * becomes an EXTRA_PAY_RESULT event with the same JSON shape as the pay method's results.
     */
    private void registerExtraPay() {
        GBridgeManager.registerEvent(mTunnel, EXTRA_PAY_RESULT);
        Rocket.getInstance().registerExtraPayCallback(new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(RocketPayResult result) {
                SdkLog.i("SdkInteraction", "extra pay success, result:" + result);
                JSONObject json = new JSONObject();
                // Success always reports code 0, even when the result carries a gsdkError. In that
                // case only the error's extra fields are attached. A null result yields just code
                // and message, with no orderId or productId.
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "extra pay success");
                if (result != null && result.gsdkError != null){
                    BaseModule.add(json, "extraErrorCode", result.gsdkError.getExtraErrorCode());
                    BaseModule.add(json, "extraErrorMessage", result.gsdkError.getExtraErrorMessage());
                    BaseModule.add(json, "additionalInfo", result.gsdkError.getAdditionalInfo());
                }
                if (result != null) {
                    BaseModule.add(json, "orderId", result.getGameOrderId());
                    BaseModule.add(json, "productId", result.getGameProductId());
                }
                GBridgeManager.sendEvent(mTunnel, EXTRA_PAY_RESULT, json);
            }

            @Override
            public void onFailed(RocketPayResult result) {
                SdkLog.i("SdkInteraction", "extra pay failed, result:" + result);
                JSONObject json = new JSONObject();
                // Failure JSON is built by addFailedJson, so extra-pay and normal pay failures
                // share one shape and one set of fallbacks.
                addFailedJson(json, result);
                GBridgeManager.sendEvent(mTunnel, EXTRA_PAY_RESULT, json);
            }
        });

    }


    /**
     * Asynchronous query for the product catalogue. It copies request fields from data into
     * QueryGoodsParams, calls queryGoods with the current Activity, and answers exactly once
     * through context on either success or failure.
     */
    @GBridgeMethod(
            callName = "requestProduct"
    )
    public void fetchProducts(@GBridgeParam("data") JSONObject data,
                              @GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "fetchProducts");
        Activity activity = mApplication.getCurrentActivity();
        QueryGoodsParams queryGoodsParams = new QueryGoodsParams();
        // optString returns an empty string for a missing key, so an absent openId, serverId,
        // roleId or productType reaches the SDK as "" rather than null.
        String openId = data.optString("sdkOpenId");
        String gameServerId = data.optString("gameServerId");

        String roleId = data.optString("roleId");
        // When the key is missing or cannot be read as a boolean, currency adaptation defaults to
        // on.
        boolean doCurrencyAdapt = data.optBoolean("doCurrencyAdapt", true);
        String productType = data.optString("productType");

        queryGoodsParams.setSdkOpenId(openId);
        queryGoodsParams.setServerId(gameServerId);
        queryGoodsParams.setRoleId(roleId);
        queryGoodsParams.setDoCurrencyAdapt(doCurrencyAdapt);
        queryGoodsParams.setProductType(productType);
        Rocket.getInstance().queryGoods(activity, queryGoodsParams, new IPayCallback<RocketGoods>() {
            @Override
            public void onSuccess(RocketGoods result) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "fetch products success");
                if (result != null && result.getGsdkError() != null){
                    BaseModule.add(json, "extraErrorCode", result.getGsdkError().getExtraErrorCode());
                    BaseModule.add(json, "extraErrorMessage", result.getGsdkError().getExtraErrorMessage());
                    BaseModule.add(json, "additionalInfo", result.getGsdkError().getAdditionalInfo());
                }
                // The "product" key is added only when the goods container is present. Null goods
                // or accumulation lists are replaced with empty lists before transforming. For
                // example, goods with a null accumulation list still produce a product model whose
                // accumulation list is empty.
                if (result != null && result.getRocketGoods() != null) {

                    List<GMProductModel> gmProductModels = GMPayModelKt.transformGoods(result.getRocketGoods().getGoods() == null ? Collections.emptyList() : result.getRocketGoods().getGoods());
                    List<GMProductAccumulation> gmProductAccumulations = GMPayModelKt.transformAccumulAtion(result.getRocketGoods().getAccumulAtions() == null ? Collections.emptyList() : result.getRocketGoods().getAccumulAtions());

                    GMRequestProductsModel model = new GMRequestProductsModel(gmProductModels, gmProductAccumulations);

                    // The model is serialized with JsonMapper and stored under a single "product"
                    // key alongside code and message.
                    BaseModule.add(json, "product", JsonMapper.toJson(model));
                }

                context.callBackResult(json);
            }

            @Override
            public void onFailed(RocketGoods result) {
                JSONObject json = new JSONObject();
                // There are three failure shapes. If the SDK error is present, its five fields are
                // copied. If the result exists but has no error, code -390001 is used with
                // additionalInfo "gsdkError is null.". If the result is null, the same code is
                // used with additionalInfo "RocketGoods is null.".
                if (result != null) {
                    GSDKError gsdkError = result.getGsdkError();
                    if (gsdkError != null) {
                        BaseModule.add(json, "code", gsdkError.getCode());
                        BaseModule.add(json, "message", gsdkError.getMessage());
                        BaseModule.add(json, "extraErrorCode", gsdkError.getExtraErrorCode());
                        BaseModule.add(json, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                        BaseModule.add(json, "additionalInfo", gsdkError.getAdditionalInfo());
                    } else {
                        BaseModule.add(json, "code", -390001);
                        BaseModule.add(json, "message", "fetch products fail.");
                        BaseModule.add(json, "additionalInfo", "gsdkError is null.");
                    }
                } else {
                    BaseModule.add(json, "code", -390001);
                    BaseModule.add(json, "message", "fetch products fail.");
                    BaseModule.add(json, "additionalInfo", "RocketGoods is null.");
                }

                context.callBackResult(json);
            }
        });
    }

    /**
     * Checks whether the player currently holds a product by querying its purchase record, then
     * answers once through context.
     */
    @GBridgeMethod(
            callName = "getCurrentEntitlement"
    )
    public void getCurrentEntitlement(@GBridgeParam("data") JSONObject data,
                                      @GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "getCurrentEntitlement");

        // Declared final so both anonymous callbacks can echo it in their responses.
        final String productId = data.optString("productId");
        int queryReason = data.optInt("queryReason");
        // Any queryReason other than 0 maps to USER_ACTION, and a missing key reads as 0, which
        // maps to AUTOMATIC. For example, 0 or absent gives AUTOMATIC, while 1 or 2 gives
        // USER_ACTION.
        final QueryPurchaseReason reason = queryReason == 0 ? QueryPurchaseReason.AUTOMATIC : QueryPurchaseReason.USER_ACTION;

        Rocket.getInstance().queryPurchaseByProductId(productId, reason, new IQueryPurchaseCallback() {
            @Override
            public void onSuccess(RocketPurchaseRecord rocketPurchaseRecord) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "queryPurchaseByProductId success");
                BaseModule.add(json, "productId", productId);
                // On success, hasEntitlement mirrors the record's isOrderStateSuccess flag, so a
                // found record whose order did not succeed still reports false.
                BaseModule.add(json, "hasEntitlement", rocketPurchaseRecord.isOrderStateSuccess);

                context.callBackResult(json);
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                JSONObject json = new JSONObject();
                if (gsdkError != null){
                    BaseModule.add(json, "code", gsdkError.getCode());
                    BaseModule.add(json, "message", gsdkError.getMessage());
                    BaseModule.add(json, "extraErrorCode", gsdkError.getExtraErrorCode());
                    BaseModule.add(json, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                    BaseModule.add(json, "additionalInfo", gsdkError.getAdditionalInfo());
                }else{
                    BaseModule.add(json, "code", -390001);
                    BaseModule.add(json, "message", "queryPurchaseByProductId fail.");
                    BaseModule.add(json, "additionalInfo", "gsdkError is null.");
                }
                // The failure path also sends productId and hasEntitlement false, so the caller
                // reads the same keys whichever callback fires.
                BaseModule.add(json, "productId", productId);
                BaseModule.add(json, "hasEntitlement", false);

                context.callBackResult(json);
            }
        });
    }

    /**
     * Registers RECEIVE_REWARDS_RESULT on the tunnel and installs a rewards listener on the pay
     * service. Outcomes are pushed as events on the tunnel rather than through the context
     * argument.
     */
    @GBridgeMethod(
            callName = "payRegisterRewards"
    )
    public void payRegisterRewards(@GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "payRegisterRewards");
        GBridgeManager.registerEvent(mTunnel, RECEIVE_REWARDS_RESULT);
        // The listener is installed on the IPayService component fetched from Rocket rather than
        // on the Rocket facade used elsewhere in this class.
        Rocket.getInstance().getComponent(IPayService.class).registerRewardsOutside(new IQueryRewardsCallback() {
            @Override
            public void onSuccess(List<String> rewardsIds) {
                SdkLog.i("SdkInteraction","游戏查询到奖励ids:"+rewardsIds);
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "registerRewards call back success");
                // Reward ids are sent as a serialized list under "rewards".
                BaseModule.add(json, "rewards", JsonMapper.toJson(rewardsIds));
                GBridgeManager.sendEvent(mTunnel, RECEIVE_REWARDS_RESULT, json);
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                SdkLog.i("SdkInteraction","游戏查询奖励失败ids:"+"code:"+(gsdkError != null ? gsdkError.getCode() : null)+"msg:"+(gsdkError != null ? gsdkError.getMessage() : null));
                JSONObject json = new JSONObject();
                if (gsdkError != null){
                    BaseModule.add(json, "code", gsdkError.getCode());
                    BaseModule.add(json, "message", gsdkError.getMessage());
                    BaseModule.add(json, "extraErrorCode", gsdkError.getExtraErrorCode());
                    BaseModule.add(json, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                    BaseModule.add(json, "additionalInfo", gsdkError.getAdditionalInfo());
                }else{
                    BaseModule.add(json, "code", -390001);
                    BaseModule.add(json, "message", "queryPurchaseByProductId fail.");
                    BaseModule.add(json, "additionalInfo", "gsdkError is null.");
                }
                // Failure still carries "rewards" as a serialized empty list, so the event
                // listener can always read that key.
                BaseModule.add(json, "rewards", JsonMapper.toJson(Collections.emptyList()));
                GBridgeManager.sendEvent(mTunnel, RECEIVE_REWARDS_RESULT, json);
            }
        });

    }

    /**
     * Looks up product details for the given ids, passed through unchanged. Success maps the SDK
     * product infos through GMProductInfoKt.transform before serializing them under
     * "productInfos"; failure goes through sendErrorJson.
     */
    @GBridgeMethod(
            callName = "requestQueryProducts"
    )
    public void queryProducts(@GBridgeParam("productIds") List<String> productIds,
                              @GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "queryProducts");
        Rocket.getInstance().queryProducts(productIds, new IQueryProductsCallback() {
            @Override
            public void onSuccess(List<RocketProductInfo> productInfos) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "query products success");

                BaseModule.add(json, "productInfos", JsonMapper.toJson(GMProductInfoKt.transform(productInfos)));

                context.callBackResult(json);
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                sendErrorJson(context, gsdkError);
            }
        });
    }

    /**
     * Shared failure responder for queryProducts, setV2MinorLimit and fetchV2MinorLimit. It copies
     * the five GSDKError fields into a new JSON object and answers once through the given context.
     */
    private void sendErrorJson(GBridgeContext context, GSDKError gsdkError) {
        JSONObject json = new JSONObject();
        BaseModule.add(json, "code", gsdkError.getCode());
        BaseModule.add(json, "message", gsdkError.getMessage());
        BaseModule.add(json, "extraErrorCode", gsdkError.getExtraErrorCode());
        BaseModule.add(json, "extraErrorMessage", gsdkError.getExtraErrorMessage());
        BaseModule.add(json, "additionalInfo", gsdkError.getAdditionalInfo());

        context.callBackResult(json);
    }

    /**
     * Starts a purchase and reports its outcome as a PAY_RESULT event rather than through a
     * context. The event name is registered on every call before pay, so sendEvent always targets
     * a registered name.
     */
    @GBridgeMethod(
            callName = "requestPay"
    )
    public void pay(@GBridgeParam("data") JSONObject data) {
        SdkLog.i("SdkInteraction", "pay");
        GBridgeManager.registerEvent(mTunnel, PAY_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        RocketPayInfo rocketPayInfo = new RocketPayInfo();

        // Missing string keys become "" and missing int keys (roleVipLevel, goodsType) become 0.
        // Note that the request key "goodsType" feeds setGoodType.
        rocketPayInfo.setSdkOpenId(data.optString("sdkOpenId"));
        rocketPayInfo.setProductId(data.optString("productId"));
        rocketPayInfo.setCurrency(data.optString("currency"));
        rocketPayInfo.setRoleId(data.optString("roleId"));
        rocketPayInfo.setRoleName(data.optString("roleName"));
        rocketPayInfo.setRoleLevel(data.optString("roleLevel"));
        rocketPayInfo.setRoleVipLevel(data.optInt("roleVipLevel"));
        rocketPayInfo.setServerId(data.optString("serverId"));
        rocketPayInfo.setExtraInfo(data.optString("extraInfo"));
        // The "activity" string from data is stored on the pay info; it is separate from the
        // Android Activity passed to pay below.
        rocketPayInfo.setActivity(data.optString("activity"));
        rocketPayInfo.setGoodType(data.optInt("goodsType"));

        Rocket.getInstance().pay(activity, rocketPayInfo, new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(RocketPayResult result) {
                SdkLog.i("SdkInteraction", "pay success, result:" + result);
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "pay success");
                // Same success shape as the extra-pay callback: code 0, optional error extras, and
                // orderId and productId whenever the result is non-null.
                if (result != null && result.gsdkError != null){
                    BaseModule.add(json, "extraErrorCode", result.gsdkError.getExtraErrorCode());
                    BaseModule.add(json, "extraErrorMessage", result.gsdkError.getExtraErrorMessage());
                    BaseModule.add(json, "additionalInfo", result.gsdkError.getAdditionalInfo());
                }
                if (result != null) {
                    BaseModule.add(json, "orderId", result.getGameOrderId());
                    BaseModule.add(json, "productId", result.getGameProductId());
                }
                GBridgeManager.sendEvent(mTunnel, PAY_RESULT, json);
            }

            @Override
            public void onFailed(RocketPayResult result) {
                SdkLog.i("SdkInteraction", "pay failed, result:" + result);
                JSONObject json = new JSONObject();
                // Reuses addFailedJson so failed purchases carry the same keys as failed extra
                // pays.
                addFailedJson(json, result);
                GBridgeManager.sendEvent(mTunnel, PAY_RESULT, json);
            }
        });
    }

    /**
     * Sets the minor pay limit for a country. The content object is serialized with toString and
     * passed to the SDK as a string. Success returns only code and message.
     */
    @GBridgeMethod(
            callName = "requestSetPayLimitV2"
    )
    public void setV2MinorLimit(@GBridgeParam("country") String country,
                                @GBridgeParam("content") JSONObject limitInfo,
                                @GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "setV2MinorLimit");
        Rocket.getInstance().setV2MinorLimit(country, limitInfo.toString(), new IMinorsCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "set pay limit success");
                context.callBackResult(json);
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                sendErrorJson(context, gsdkError);
            }
        });
    }

    @GBridgeMethod(
            callName = "requestFetchPayLimitV2"
    )
    public void fetchV2MinorLimit(@GBridgeParam("country") String country,
                                  @GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "getV2MinorLimit");
        // Success returns the SDK's limit string unchanged under "result", without parsing it.
        Rocket.getInstance().getV2MinorLimit(country, new IMinorsCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "fetch pay limit success");
                BaseModule.add(json, "result", result);
                context.callBackResult(json);
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                sendErrorJson(context, gsdkError);
            }
        });
    }

    /**
     * Synchronous, so the boolean from the pay service is returned directly to the bridge caller
     * instead of being wrapped in JSON.
     */
    @GBridgeMethod(
            callName = "requestIsBsdkPay",
            sync = true
    )
    public boolean isBsdkPay() {
        SdkLog.i("SdkInteraction", "isBsdkPay");
        return Rocket.getInstance().getComponent(IPayService.class).isBsdkPay();
    }

    /**
     * Synchronous method whose only action is registering the PAY_RESTORE_SUBSCRIPTION event name
     * on the tunnel.
     */
    @GBridgeMethod(
            callName = "restoreSubscription",
            sync = true
    )
    public void restoreSubscription(@GBridgeParam("data")JSONObject data) {
        GBridgeManager.registerEvent(mTunnel, PAY_RESTORE_SUBSCRIPTION);
    }


    /**
     * Fills the caller's JSON object in place. If an error is present, its five fields are copied.
     * If the result exists without an error, code -390001 is used with message "gsdkError is
     * null.". In both of those cases orderId and productId are added. A null result gets code
     * -390001 and message "RocketPayResult = null", with no ids.
     */
    private void addFailedJson(JSONObject json, RocketPayResult result) {
        if (result != null) {
            GSDKError gsdkError = result.gsdkError;
            if (gsdkError != null) {
                BaseModule.add(json, "code", gsdkError.getCode());
                BaseModule.add(json, "message", gsdkError.getMessage());
                BaseModule.add(json, "extraErrorCode", gsdkError.getExtraErrorCode());
                BaseModule.add(json, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                BaseModule.add(json, "additionalInfo", gsdkError.getAdditionalInfo());
            } else {
                BaseModule.add(json, "code", -390001);
                BaseModule.add(json, "message", "gsdkError is null.");
            }
            BaseModule.add(json, "orderId", result.getGameOrderId());
            BaseModule.add(json, "productId", result.getGameProductId());
        } else {
            BaseModule.add(json, "code", -390001);
            BaseModule.add(json, "message", "RocketPayResult = null");
        }
    }

    /**
     * Returns the tunnel given to the constructor, the same one all of this instance's events are
     * registered and sent on.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
