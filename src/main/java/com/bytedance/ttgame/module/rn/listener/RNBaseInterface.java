/*
 * Declares the operations a React Native service layer offers the game: one-time init with the
 * Application and a GumihoConfig, game lifecycle hooks that take the current Activity, face check
 * and face verification, activity-notification and config-value queries, activity URL and
 * scene-data lookups, fission URL retrieval and invitation pre-bind. Only init returns a value.
 * Every other method is void and, where it has a result, hands it back through the listener
 * argument. The notify queries by id and by type are each overloaded on the listener type.
 */
package com.bytedance.ttgame.module.rn.listener;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.module.rn.utils.GumihoConfig;
import com.bytedance.ttgame.rn.market.IFissionUrlListener;

public interface RNBaseInterface {

    boolean init(Application application, GumihoConfig rnConfig);

    void gameHomeDidLoadWithRoleId(Activity activity,GameInfo gameInfo);

    void updateGameConfig(Activity activity, GameInfo gameInfo, IRNConfigListener listener);

    void gameWarDidFinish(Activity activity);

    void notifyIconClickSceneDid(Activity activity);

    void initBundlePackages(Activity activity);

    void openFaceCheck(Activity activity, String data, GumihoMarketListener listener);

    void openFaceVerify(Activity activity, String data, GumihoActivityListener listener);

    void queryActivityNotify(Activity activity, GumihoConfigListener listener);

    void queryActivityNotifyById(Activity activity, String activityId, GumihoConfigListener listener);

    void queryActivityNotifyById(Activity activity, String activityId, GumihoNotifyListener listener);

    void queryActivityNotifyByType(Activity activity, String type, GumihoConfigListener listener);

    void queryActivityNotifyByType(Activity activity, String type, GumihoNotifyListener listener);

    void queryConfigValueByKey(Activity activity, String configKey, GumihoConfigListener listener);

    void fetchActivityUrlById(String activityId, GumihoMarketListener listener);

    void getSceneData(Activity activity, String type, GumihoDataListener marketDataListener);

    void getFissionUrl(IFissionUrlListener fissionUrlListener);

    void invitationPreBind(Activity activity);
}
