/*
 * Receives AppsFlyer deep link data as a map of strings.
 */
package com.bytedance.ttgame.module.appsflyer.api;

import java.util.Map;

public interface AppsFlyerDeepLinkCallback {
  void onAppsFlyerDeepLinking(Map<String, String> map);
}
