/*
 * RatingService overrides initMarket to pass market settings to the praise dialog library. It
 * builds a MarketSettingData from three values: the Google Play package name, the "feedback_url"
 * entry from the SDK's raw config, and a constant. It then converts that object to a JSONObject
 * and passes it to PraiseDialogHostHooks as app data.
 */
package com.bytedance.ttgame.module.rating;

import com.bytedance.praisedialoglib.manager.PraiseDialogHostHooks;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.google.gson.Gson;

import gsdk.impl.rating.DEFAULT.MarketSettingData;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingService extends BaseRatingService {
    /**
     * Public so that Proxy__RatingService can report API entry and exit through it.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void initMarket() {
        MarketSettingData settingData = new MarketSettingData(
                "com.android.vending",
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optString("feedback_url"),
                1
        );
        // Logging is skipped when no logger is available. Market setup continues either way.
        if (getGLog() != null) {
            getGLog().i(getRATING_TAG(), "initMarket, SettingData: " + settingData.getMarketPackage() + ", " + settingData.getFeedbackUrl());
        }
        try {
            // The object is serialized with Gson and then parsed back. This makes the JSON keys
            // follow Gson's field naming for MarketSettingData. If parsing fails, the stack trace
            // is printed and no app data is set.
            JSONObject appData = new JSONObject(new Gson().toJson(settingData));
            PraiseDialogHostHooks.getInstance().setAppData(appData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
