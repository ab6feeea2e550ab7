/*
 * Contract for fetching activity goods: the result returns through the callback, not a return
 * value, and extra adds request parameters.
 */
package com.bytedance.ttgame.channel.pay;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;

import java.util.HashMap;

public interface IActivityGoodsDataSource {
    void queryActivityGoods(Context context, QueryGoodsParams queryGoodsParams, HashMap<String,String> extra, ICallback<RocketGoods> callback);
}
