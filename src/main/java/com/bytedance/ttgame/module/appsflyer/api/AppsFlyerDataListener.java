/*
 * Callbacks for AppsFlyer conversion results: a data map on success, or an error message for a
 * failed conversion or attribution.
 */
package com.bytedance.ttgame.module.appsflyer.api;

import java.util.Map;

public interface AppsFlyerDataListener {
  void onConversionDataSuccess(Map<String, Object> conversionData);

  void onConversionDataFail(String errMsg);

  void onAttributionFailure(String errMsg);
}
