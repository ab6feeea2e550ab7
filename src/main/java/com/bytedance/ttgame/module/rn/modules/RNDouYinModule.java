/*
 * Exposes Douyin account operations to React Native JavaScript: getting an auth code, sharing
 * content, authorizing scopes, reading link info and showing a Douyin card. Each method checks the
 * JS arguments and current activity and rejects with a code and message when one is missing. It
 * then hands the work to BRNEnginePlatformDiff or to the IRNEngineService fetched from
 * ModuleManager, and settles the promise from that callback. Success maps are converted with
 * Arguments.makeNativeMap before resolving. showDouYinCard chains two service calls, copying the
 * token from the link info into the card model before the card is shown.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.BRNEnginePlatformDiff;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.ShareDouYinCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.utils.RNBridgeMapUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import timber.log.Timber;

public class RNDouYinModule extends ReactContextBaseJavaModule {

  private static final String MODULE_NAME = "RNDouYinModule";
  private static final String TAG = "RNDouYinModule";

  public RNDouYinModule(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void getDouYinAuthCode(ReadableMap jsonMap, Promise promise) {
    //获取JSBridge参数
    if (jsonMap == null) {
      final String logPrefix = getName() + "-getDouYinAuthCode";
      BridgeLogUtil.reportError(logPrefix, "", "params is null");
      promise.reject("-1", "params is null");
      return;
    }

    // The request's string form is kept for every log line of this call, including those written
    // from the async callbacks.
    final String jsServerNullResLog = jsonMap.toString();
    final String logPrefix = getName() + "-getDouYinAuthCode";
    BridgeLogUtil.reportBegin(logPrefix, jsServerNullResLog);
    Timber.tag(TAG).i("call native method : getDouYinAuthCode, request:" + jsonMap);
    if (BRNEnginePlatformDiff.supportDouYinAuth()) {
      String clientKey = null;
      if(jsonMap.hasKey("clientKey")){
        clientKey = jsonMap.getString("clientKey");
      }
      // A clientKey that is absent or empty falls back to the key read from the app configuration
      // through the current activity. For example, {scope: "user_info"} with no clientKey uses the
      // configured key.
      if(TextUtils.isEmpty(clientKey)){
        clientKey = RNUtil.parseConfigDouYinKey(getCurrentActivity());
      }
      // scope is the only required field; state, successActivity and failActivity are read through
      // RNBridgeMapUtils and take whatever it returns for a missing key.
      if(!jsonMap.hasKey("scope")){
        BridgeLogUtil.reportError(logPrefix, jsServerNullResLog, "scope is empty");
        promise.reject("-1", "scope is emoty");
        return;
      }
      String scope = jsonMap.getString("scope");

      String state = RNBridgeMapUtils.getString(jsonMap, "state");
      String successActivity = RNBridgeMapUtils.getString(jsonMap, "successActivity");
      String failActivity = RNBridgeMapUtils.getString(jsonMap, "failActivity");
      Map<String, String> params = new HashMap<>();
      params.put("clientKey", clientKey);
      params.put("scope", scope);
      params.put("state", state);
      params.put("successActivity", successActivity);
      params.put("failActivity", failActivity);
      // The listener runs later, so the promise is settled from onSuccess or onFail, not by this
      // method.
      BRNEnginePlatformDiff.getDouYinAuthCode(getCurrentActivity(), params,
              new BRNEnginePlatformDiff.DouYinAuthListener() {
                @Override
                public void onSuccess(Map<String, Object> result) {
                  BridgeLogUtil.reportEnd(logPrefix, "auth success&params:" + jsServerNullResLog);
                  promise.resolve(Arguments.makeNativeMap(result));
                }

                @Override
                public void onFail(String message) {
                  BridgeLogUtil.reportError(logPrefix, jsServerNullResLog, message);
                  promise.reject("-1", message);

                }
              });

    } else {
      BridgeLogUtil.reportError(logPrefix, jsServerNullResLog, "not support");
      promise.reject("-1", "not support");
    }

    // This end report is written as soon as the request is handed off, and also after the
    // not-supported rejection. A successful auth later writes a second end entry with an "auth
    // success" prefix.
    BridgeLogUtil.reportEnd(logPrefix, jsServerNullResLog);
  }

  /**
   * Shares the JS object under shareContentModel through IRNEngineService. Argument and activity
   * failures reject with code -10000, while service failures pass their own code through.
   */
  @ReactMethod
  public void shareDouYinContent(ReadableMap jsonMap, final Promise promise) {
    if (jsonMap == null) {
      promise.reject("-10000", "content is null");
      BridgeLogUtil.reportError(getName() + "-shareDouYinContent", "", "content is null");
      return;
    }

    HashMap<String, Object> jsonMapObj = jsonMap.toHashMap();
    if (getCurrentActivity() == null) {
      promise.reject("-10000", "activity is null");
      BridgeLogUtil.reportError(getName() + "-getCurrentActivity", "", "activity is null");
      return;
    }
    //分享参数
    if (jsonMapObj.containsKey("shareContentModel") &&
            jsonMapObj.get("shareContentModel") != null) {
    } else {
      // Reached when the key is absent or holds null; valid input falls through the empty
      // if-branch.
      promise.reject("-10000", "content is null");
      BridgeLogUtil.reportError(getName() + "-shareContentModel", "", "shareContentModel is null");
      return;
    }

    // The activity is read again into a local that is passed to the service; a null here rejects
    // with "share faile" and logs nothing.
    Activity activity = getCurrentActivity();
    if (activity == null) {
      promise.reject("-10000", "share faile");
      return;
    }

    // toHashMap turns a nested JS object into a HashMap, so the cast holds when shareContentModel
    // is an object.
    HashMap shareContent = (HashMap) jsonMapObj.get("shareContentModel");
    IRNEngineService portalLoginService =
            ModuleManager.INSTANCE.getService(IRNEngineService.class);
    // The service owns the flow from here, and its result map is converted for the bridge before
    // resolving.
    portalLoginService.shareDouYinContent(activity, shareContent, new ShareDouYinCallback() {
      @Override
      public void onSucc(HashMap result) {
        WritableNativeMap resultMap = Arguments.makeNativeMap(result);
        promise.resolve(resultMap);
      }

      @Override
      public void onFail(String code, String errMsg) {
        promise.reject(code, errMsg);
      }


    });
  }

  /**
   * Asks IRNEngineService to authorize the scope names listed in douYinAuthScopes, with the same
   * -10000 argument checks as shareDouYinContent.
   */
  @ReactMethod
  public void authDouYinScopes(ReadableMap jsonMap, final Promise promise) {
    if (jsonMap == null) {
      promise.reject("-10000", "content is null");
      BridgeLogUtil.reportError(getName() + "-authDouYinScopes", "", "content is null");
      return;
    }
    HashMap<String, Object> jsonMapObj = jsonMap.toHashMap();
    if (getCurrentActivity() == null) {
      promise.reject("-10000", "activity is null");
      BridgeLogUtil.reportError(getName() + "-getCurrentActivity", "", "activity is null");
      return;
    }
    if (jsonMapObj.containsKey("douYinAuthScopes") &&
            jsonMapObj.get("douYinAuthScopes") != null) {
    } else {
      promise.reject("-10000", "content is null");
      BridgeLogUtil.reportError(getName() + "-douYinAuthScopes", "", "douYinAuthScopes is null");
      return;
    }

    Activity activity = getCurrentActivity();
    if (activity == null) {
      promise.reject("-10000", "authDouYinScopes faile");
      return;
    }


    // The list is copied into a String array by calling toString on each element, so ["user_info",
    // 5] becomes {"user_info", "5"}. Null elements are not copied, and when getArray returns null
    // the array stays empty.
    List scopeList = RNSafeMapUtils.getArray(jsonMapObj, "douYinAuthScopes");
    int index = 0;
    String[] scopes = new String[0];
    if (scopeList != null) {
      scopes = new String[scopeList.size()];
      for (Object scope : scopeList) {
        if(scope != null){
          scopes[index] = scope.toString();
          index ++;
        }
      }
    }

    IRNEngineService portalLoginService =
            ModuleManager.INSTANCE.getService(IRNEngineService.class);
    portalLoginService.authDouYinScope(activity, scopes, new LinkDouYinAuthCallback() {
      @Override
      public void onSucc(HashMap result) {
        WritableNativeMap resultMap = Arguments.makeNativeMap(result);
        promise.resolve(resultMap);
      }

      @Override
      public void onFail(String code, String errMsg) {
        promise.reject(code, errMsg);
      }


    });
  }

  /**
   * Fetches the current Douyin link info with no arguments and resolves its result map after
   * native-map conversion; no activity or argument check is made.
   */
  @ReactMethod
  public void queryDouYinLinkInfo(final Promise promise) {
    IRNEngineService portalLoginService =
            ModuleManager.INSTANCE.getService(IRNEngineService.class);
    portalLoginService.queryDouYinLinkInfo(new LinkDouYinAuthCallback() {
      @Override
      public void onSucc(HashMap result) {
        WritableNativeMap resultMap = Arguments.makeNativeMap(result);
        promise.resolve(resultMap);
      }

      @Override
      public void onFail(String code, String errMsg) {
        promise.reject(code, errMsg);
      }
    });
  }

  /**
   * Shows a Douyin card for the object under douYinCardModel, after checks matching
   * shareDouYinContent.
   */
  @ReactMethod
  public void showDouYinCard(ReadableMap jsonMap, final Promise promise) {
    if (jsonMap == null) {
      promise.reject("-10000", "content is null");
      BridgeLogUtil.reportError(getName() + "-showDouYinCard", "", "content is null");
      return;
    }

    HashMap<String, Object> jsonMapObj = jsonMap.toHashMap();
    if (getCurrentActivity() == null) {
      promise.reject("-10000", "activity is null");
      BridgeLogUtil.reportError(getName() + "-getCurrentActivity", "", "activity is null");
      return;
    }
    if (jsonMapObj.containsKey("douYinCardModel") &&
            jsonMapObj.get("douYinCardModel") != null) {
    } else {
      promise.reject("-10000", "content is null");
      BridgeLogUtil.reportError(getName() + "-douYinCardModel", "", "douYinCardModel is null");
      return;
    }

    Activity activity = getCurrentActivity();
    if (activity == null) {
      promise.reject("-10000", "douYinCardModel faile");
      return;
    }

    // This map is filled in by the link-info callback below, so showDouYinCard receives the JS
    // object plus the host fields.
    HashMap douYinCardModel = (HashMap) jsonMapObj.get("douYinCardModel");
    IRNEngineService portalLoginService =
            ModuleManager.INSTANCE.getService(IRNEngineService.class);
    // Link info is fetched first because the card model is given the linked account's accessToken
    // and openId taken from its result.
    portalLoginService.queryDouYinLinkInfo(new LinkDouYinAuthCallback() {
      @Override
      public void onSucc(HashMap result) {
        // The result must hold a linkAuthResult map with an accessToken key whose string form is
        // non-empty. Each failure rejects with -1, and the card is not shown.
        HashMap linkInfo = (HashMap) result.get("linkAuthResult");
        if(linkInfo == null){
          promise.reject("-1", "linkinfo is null");
          return;
        }
        if(!linkInfo.containsKey("accessToken")){
          promise.reject("-1", "accessToken is null");
          return;
        }
        String accessToken = String.valueOf(linkInfo.get("accessToken"));
        if(TextUtils.isEmpty(accessToken)){
          promise.reject("-1", "accessToken is empty");
          return;
        }

        // The raw token and openId values are copied, not the string form checked above; a missing
        // openId puts null under hostOpenId.
        douYinCardModel.put("hostAccessToken",
                linkInfo.get("accessToken"));
        douYinCardModel.put("hostOpenId",
                linkInfo.get("openId"));

        IRNEngineService portalLoginService =
                ModuleManager.INSTANCE.getService(IRNEngineService.class);
        portalLoginService.showDouYinCard(activity, douYinCardModel,
                new ShowDouyinCardCallback() {

                  // The card service returns no data, so success resolves a fixed map {code: "0",
                  // message: "open douYinCard success"}.
                  @Override
                  public void onSucc() {
                    Map<String, Object> result = new HashMap<>();
                    result.put("code", "0");
                    result.put("message", "open douYinCard success");
                    WritableNativeMap resultMap = Arguments.makeNativeMap(result);
                    promise.resolve(resultMap);
                  }

                  @Override
                  public void onFail(String code, String errMsg) {
                    promise.reject(code, errMsg);
                  }
                });
      }

      // A link-info failure rejects with the service's code and skips the card.
      @Override
      public void onFail(String code, String errMsg) {
        promise.reject(code, errMsg);
      }
    });
  }

  @Nonnull
  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
