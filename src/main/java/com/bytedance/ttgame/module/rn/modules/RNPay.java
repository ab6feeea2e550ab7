/*
 * Carries out a payment for the RN bridge through PayUtils, reporting progress with BridgeLogUtil
 * under the name given by setName. Cheap checks on the activity and pay service run on the
 * caller's thread. Then, on the activity's UI thread, params are converted to a RocketPayInfo and
 * the payment starts. Results come back to the IRNCallback after PayUtils.convertResult. setName
 * should be called before pay, since a null name makes every report tag start with "null".
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;

import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.module.rn.utils.PayUtils;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.HashMap;

public class RNPay implements IPayInterface {
    /**
     * Holds the report tag prefix; it stays null until setName is called.
     */
    private String MODULE_NAME;

    public RNPay(){
    }

    @Override
    public void pay(final Activity activity, final HashMap params, final IRNCallback callback) {
        // Error code "-2" covers a missing activity or unconvertible params, and "-1" covers an
        // unusable pay service; both fail before any thread switch.
        if (activity == null){
            callback.onError("-2", "activity is null");
            BridgeLogUtil.reportError(getName() + "-" + "pay", "", "activity is null");
            return;
        }
        if (!PayUtils.canPay()){
            callback.onError("-1","pay service cannot use");
            BridgeLogUtil.reportError(getName() + "-" + "pay", "", "pay service cannot use");
            return;
        }

        // Conversion, the params error callback and the payment call all run on the UI thread, not
        // the caller's thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RocketPayInfo rocketPayInfo = PayUtils.convertToPayInfo(params);
                if (rocketPayInfo == null){
                    callback.onError("-2","params is null");
                    BridgeLogUtil.reportError(getName() + "-" + "pay", "", "params is null");
                    return;
                }
                // Begin is reported only after conversion succeeds, so invalid params leave an
                // error record with no matching begin.
                BridgeLogUtil.reportBegin(getName() + "-" + "pay",  "" +params.toString());
                PayUtils.pay(activity, rocketPayInfo, new IPayCallback<RocketPayResult>() {
                    @Override
                    public void onSuccess(RocketPayResult rocketPayResult) {
                        BridgeLogUtil.reportEnd(getName() + "-" + "pay", "" +params.toString());
                        callback.onSuccess(PayUtils.convertResult(rocketPayResult));
                    }

                    @Override
                    public void onFailed(RocketPayResult rocketPayResult) {
                        // A null result is still reported, as "error is null", and is still passed
                        // to convertResult below.
                        if (rocketPayResult != null) {
                            BridgeLogUtil.reportError(getName() + "-" + "pay", "" + params.toString(), rocketPayResult.toString());
                        } else {
                            BridgeLogUtil.reportError(getName() + "-" + "pay", "" + params.toString(), "error is null");
                        }
                        callback.onSuccess(PayUtils.convertResult(rocketPayResult));

                    }
                });
            }
        });
    }

    @Override
    public void setName(String name) {
        MODULE_NAME = name;
    }

    public String getName(){
        return MODULE_NAME;
    }
}
