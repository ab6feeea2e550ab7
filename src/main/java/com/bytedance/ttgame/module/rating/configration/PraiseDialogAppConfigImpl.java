/*
 * Adapts host SDK services to the praise-dialog library's app-config contract. App id, device id
 * and an extra app id from the raw SDK config come from the main internal service, looked up on
 * every call. Package name, feedback routing and the default-dialog flag come from the
 * IRatingConfig given to the constructor. Dialog events from the library are mapped to rating
 * tracker calls.
 */
package com.bytedance.ttgame.module.rating.configration;

import android.app.Activity;
import android.content.Context;

import com.bytedance.praisedialoglib.depend.PraiseDialogAppConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;

import gsdk.impl.rating.DEFAULT.RatingTracker;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PraiseDialogAppConfigImpl implements PraiseDialogAppConfig {

    private static final String TAG = "PraiseDialogAppConfigImpl";

    /**
     * Single source for the package name, feedback handling and the default-dialog flag used by
     * the methods below.
     */
    private IRatingConfig mConfig;

    public PraiseDialogAppConfigImpl(IRatingConfig mConfig) {
        this.mConfig = mConfig;
    }

    @Override
    public String getBaseUrl() {
        // The host is chosen by build flavor on every call: one for the CN flavor, another for all
        // other flavors.
        if (FlavorUtilKt.isCnFlavor()) {
            return "https://review-cn.example";
        } else {
            return "https://review-intl.example";
        }
    }

    @Override
    public String getAppId() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId ;
    }

    @Override
    public String getDeviceId() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    @Override
    public String getPackageName() {
        return mConfig.packageName();
    }

    @Override
    public String getHuaweiAppId() {
        // optString returns a default instead of throwing when the key is missing from the raw
        // JSON config.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optString("huawei_appid");
    }

    @Override
    public void onEvent(String event, JSONObject data) {
        // Dispatch runs in two steps: the event name becomes an index, then the index picks the
        // tracker call. Unknown names keep -1 and return without logging. The page label is
        // "general_page" when the default dialog is shown, otherwise "custom_page". For example,
        // "evaluate_pop_bad" with the default dialog logs the click "bad" on "general_page".
        int i = -1;
        switch (event){
            case "evaluate_pop_show" : i = 0; break;
            case "evaluate_pop_bad" : i = 1; break;
            case "evaluate_pop_good" : i = 2; break;
            case "evaluate_pop_close" :  i = 3; break;
        }
        switch (i) {
            case 0: {
                RatingTracker.logExposure(mConfig.needShowDefaultDialog() ? "general_page" : "custom_page");break;
            }case 1:{
                RatingTracker.logClick("bad",mConfig.needShowDefaultDialog() ? "general_page" : "custom_page");break;
            }case 2:{
                RatingTracker.logClick("good",mConfig.needShowDefaultDialog() ? "general_page" : "custom_page");break;
            }case 3:{
                RatingTracker.logClick("cancel",mConfig.needShowDefaultDialog() ? "general_page" : "custom_page");break;
            }case -1: {
                return;
            }
        }
    }

    @Override
    public void goToFeedback(Context context,String s) {
        mConfig.goToFeedback(context, s);
    }

    @Override
    public boolean needShowDefaultDialog() {
        return mConfig.needShowDefaultDialog();
    }

    @Override
    public Activity getTopActivity() {
        WeakReference<Activity> activity = ModuleManager.INSTANCE.getService(ILifecycleService.class).getTopActivity();
        // The lifecycle service holds the activity weakly, so the reference or its target may be
        // null; null is returned in both cases.
        return activity != null ?  activity.get() : null ;
    }

    @Override
    public boolean handleNoAppMarket() {
        // Returning false tells the library that this config does not handle the no-app-market
        // case.
        return false;
    }

}
