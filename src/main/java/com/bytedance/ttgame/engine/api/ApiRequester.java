/*
 * Static helpers that turn a few argument shapes into one call on a fresh BRNManager.newInstance()
 * and return its NetworkCall untyped. The two simple variants fill the remaining slots with null
 * and pass false for both trailing flags. The option and timeout variants forward every argument,
 * pass true for the first flag and isPost as the second. reportAllBundle builds a report URL and
 * posts through requestNetworkWithOptions.
 */
package com.bytedance.ttgame.engine.api;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.engine.network.NetworkCall;

import java.util.HashMap;
import java.util.Map;

public class ApiRequester {
  /**
   * queryParams goes into the fourth slot, the Object-valued one, and the fifth slot stays null.
   */
  public static <T> NetworkCall requestNetworkWithObjectParams(
      boolean needShowLoading,
      boolean canceledByUser,
      String url,
      Map<String, Object> queryParams,
      Map<String, Object> postData,
      Class<T> clazz) {
    return BRNManager.newInstance()
        .requestNetwork(
            needShowLoading,
            canceledByUser,
            url,
            queryParams,
            null,
            postData,
            clazz,
            null,
            null,
            null,
            false,
            false);
  }

  /**
   * The string-typed map goes into the fifth slot, the one requestNetworkWithOptions fills with
   * headerParams, while the fourth slot is null.
   */
  public static <T> NetworkCall requestNetworkWithStringParams(
      boolean needShowLoading,
      boolean canceledByUser,
      String url,
      Map<String, String> queryParams,
      Map<String, Object> postData,
      Class<T> clazz) {
    return BRNManager.newInstance()
        .requestNetwork(
            needShowLoading,
            canceledByUser,
            url,
            null,
            queryParams,
            postData,
            clazz,
            null,
            null,
            null,
            false,
            false);
  }

  public static <T> NetworkCall requestNetworkWithOptions(
      boolean needShowLoading,
      boolean canceledByUser,
      String url,
      Map<String, Object> queryParams,
      Map<String, String> headerParams,
      Map<String, Object> postData,
      Class<T> clazz,
      Object taskTag,
      Map<String, String> excludeParams,
      String reportApi,
      boolean isPost) {
    return BRNManager.newInstance()
        .requestNetwork(
            needShowLoading,
            canceledByUser,
            url,
            queryParams,
            headerParams,
            postData,
            clazz,
            taskTag,
            excludeParams,
            reportApi,
            true,
            isPost);
  }

  /**
   * Takes the same arguments as requestNetworkWithOptions plus timeConfig, handed unchanged to
   * BRNManager's requestNetworkWithTimeout.
   */
  public static <T> NetworkCall requestNetworkWithTimeout(
      boolean needShowLoading,
      boolean canceledByUser,
      String url,
      Map<String, Object> queryParams,
      Map<String, String> headerParams,
      Map<String, Object> postData,
      Class<T> clazz,
      Object taskTag,
      Map<String, String> excludeParams,
      String reportApi,
      boolean isPost,
      HashMap timeConfig) {
    return BRNManager.newInstance()
        .requestNetworkWithTimeout(
            needShowLoading,
            canceledByUser,
            url,
            queryParams,
            headerParams,
            postData,
            clazz,
            taskTag,
            excludeParams,
            reportApi,
            true,
            isPost,
            timeConfig);
  }

  public static <T> NetworkCall reportAllBundle(
      Map<String, Object> opts, String clientGameId, String api, Class<T> responseCls) {
    // No separator is added, so the host must end with a slash: host "H/" and game id "42" give
    // "H/gumiho/api/v3/42/all_bundle/report".
    String host = BRNManager.newInstance().getGumihoHost();

    // Sent with isPost true, the loading flag on and user cancel off; opts becomes the post data
    // and api is passed as reportApi.
    return requestNetworkWithOptions(
        true,
        false,
        host + "gumiho/api/v3/" + clientGameId + "/all_bundle/report",
        null,
        null,
        opts,
        responseCls,
        null,
        null,
        api,
        true);
  }
}
