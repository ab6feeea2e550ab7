/*
 * Carries share requests from the React Native layer to the share service, building share models
 * from the incoming maps and reporting outcomes back through IRNCallback. share opens the share
 * panel for an H5-only link. shareContent builds a fuller content model and either shows the panel
 * or targets one channel. shareBehind sends video and the model from convertShareDouyinModel
 * through the silent path. Each entry point validates its input first, then builds the model and
 * calls the service inside runOnUiThread on the given activity. The result callbacks of
 * shareContent and shareBehind both go through shareCallbackAction, and every log key is prefixed
 * with the name given to setName.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.utils.FilePathUtil;
import com.bytedance.ttgame.module.rn.utils.ShareContent;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYMicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareDouYinExtendModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.sdk.module.utils.NumberUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public class RNShare implements IShareInterface {

    /**
     * Prefix for every BridgeLogUtil key. It stays null until setName is called, and Java string
     * concatenation then makes keys such as null-share.
     */
    private String MODULE_NAME;

    /**
     * Opens the share panel for an H5-only link share. A missing map or activity fails at once
     * with code -1. Otherwise the panel's result callback later either resolves with the chosen
     * channel or rejects with code -1. A null result also resolves, with an empty channel.
     */
    @Override
    public void share(HashMap map, Activity currentActivity, IRNCallback callback) {
        if (map == null) {
            callback.onError("-1", "params is null");
            BridgeLogUtil.reportError(getName() + "-share", "params is null", "");
            return;
        }
        String request = map.toString();
        BridgeLogUtil.reportBegin(getName() + "-share", request);
        Timber.tag("rn_share").i("call native method : share, request:" + request);
        if (currentActivity == null) {
            callback.onError("-1", "share faile");
            return;
        }
        // Model building and showPanel run on the UI thread, so this method returns to its caller
        // before the user picks a channel.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title = RNSafeMapUtils.getString(map, "title");
                String url = RNSafeMapUtils.getString(map, "url");
                String imageUrl = RNSafeMapUtils.getString(map, "image");
                String desc = RNSafeMapUtils.getString(map, "desc");
                // Title, url, image and desc are read with RNSafeMapUtils.getString. The model is
                // limited to H5 sharing and carries its own result callback.
                TTShareModel shareModel = new TTShareModel.Builder()
                        .setTitle(title)
                        .setLinkUrl(url)
                        .setThumbnailUrl(imageUrl)
                        .setText(desc)
                        .setIsOnlyShareH5(true)
                        .setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                            @Override
                            public void onShareResultEvent(TTShareResult result) {
                                HashMap<String, Object> rtnMap = new HashMap<>();
                                if (result != null) {
                                    // The result's shareType is mapped to a channel string, which
                                    // JS receives under the key channel.
                                    String channel = TTShareItemType.getChannel(result.shareType);
                                    Timber.tag("gsdk_rn").i("shareType");
                                    Timber.tag("rn_share").i(channel);
                                    rtnMap.put("channel", channel);
                                    if (result.error.isSuccess()) {
                                        callback.onSuccess(rtnMap);
                                        BridgeLogUtil.reportEnd(getName() + "-share", request);
                                    } else {
                                        BridgeLogUtil.reportError(getName() + "-share", request, "errorcode:" + result.error.getExtraErrorCode()
                                                + "&errorMessage:" + result.error.getExtraErrorMessage());
                                        callback.onError("-1", "share fail");
                                    }
                                } else {
                                    // A null result is logged as an error but still resolved as
                                    // success, with channel set to an empty string.
                                    BridgeLogUtil.reportError(getName() + "-share", request, "result is null");
                                    rtnMap.put("channel", "");
                                    callback.onSuccess(rtnMap);
                                }
                            }
                        })
                        .build();
                // The panel id comes from the share object of the raw SDK config. Without that
                // object panelId stays null; with the object but no panelId key, org.json's
                // optString yields an empty string.
                JSONObject shareConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optJSONObject("share");
                String panelId = null;
                if (shareConfig != null)
                    panelId = shareConfig.optString("panelId");
                TTPanelContent content = new TTPanelContentBuilder(currentActivity)
                        .withShareContent(shareModel)
                        .withPanelId(panelId)
                        .build();
                // When no share service is registered, the error is both logged and sent to the
                // callback.
                if (ModuleManager.INSTANCE.getService(IShareService.class) != null)
                    ModuleManager.INSTANCE.getService(IShareService.class).showPanel(currentActivity, content);
                else {
                    BridgeLogUtil.reportError(getName() + "-share", request, "not have ShareService");
                    callback.onError("-1", "not have ShareService");
                }
            }
        });
        // Logged as ended as soon as the UI work is posted, which is before the panel reports its
        // result.
        BridgeLogUtil.reportEnd(getName() + "-share", request);
    }

    private String getName() {
        return MODULE_NAME;
    }

    /**
     * Returns the bind code map from RNEngineService with the server device id added under
     * host_gsdk_open_id. When that map is null, a new one holding an empty invite_code is used, so
     * the caller still receives both keys.
     */
    @Override
    public void getBindCode(IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "getClipCodeInfo", "");
        HashMap codeMap = RNEngineService.getBindCode();
        if (codeMap == null) {
            codeMap = new HashMap();
            codeMap.put("invite_code", "");
        }
        codeMap.put("host_gsdk_open_id", BRNManager.newInstance().getServerDeviceId());
        callback.onSuccess(codeMap);
    }

    /**
     * Checks run in this order, and each fails fast through onError: null content (-2), no share
     * service (-1), null activity (-2), missing or null shareContentModel (-2). The last check
     * rejects an unknown shareType (-2), but only when usePanel is false.
     */
    @Override
    public void shareContent(HashMap content, boolean usePanel, Activity currentActivity, IRNCallback callback) {
        if (content == null) {
            callback.onError("-2", "content is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "content is null");
            return;
        }
        IShareService shareService = ModuleManager.INSTANCE.getService(IShareService.class);
        if (shareService == null) {
            callback.onError("-1", "not support share");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "not support share");
            return;
        }

        if (currentActivity == null) {
            callback.onError("-2", "activity is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "activity is null");
            return;
        }

        if (!content.containsKey("shareContentModel") || content.get("shareContentModel") == null) {
            callback.onError("-2", "content is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "shareContentModel is null");
            return;
        }

        // The nested map is wrapped in ShareContent, whose getters supply every field used below.
        HashMap shareContentMap = (HashMap) content.get("shareContentModel");
        ShareContent shareContent = new ShareContent(shareContentMap);

        if (TTShareItemType.getShareItemType(shareContent.getShareType()) == null && !usePanel) {
            callback.onError("-2", "shareType invalid");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "shareType invalid");
            return;
        }
        if (currentActivity == null) {
            callback.onError("-1", "share faile");
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String shareContentType = shareContent.getShareContentType();
                TTShareContentModel.Builder builder = new TTShareContentModel.Builder();
                // An image string that parses to a URI with a scheme is resolved to a file path
                // through FilePathUtil. The string is used as given when it has no scheme, when
                // parsing throws, or when resolution returns empty.
                if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
                    String imageUrl = null;
                    Uri uri = null;
                    try {
                        uri = Uri.parse(shareContent.getImageUrl());
                    } catch (Exception e) {

                    }
                    if (uri != null && !TextUtils.isEmpty(uri.getScheme())) {
                        imageUrl = FilePathUtil.INSTANCE.getRealPathFromUri(currentActivity, uri);
                    }
                    if (TextUtils.isEmpty(imageUrl)) {
                        imageUrl = shareContent.getImageUrl();
                    }
                    builder.setImageUrl(imageUrl);
                }
                // A non-empty videoUrl takes priority over videoPath. If both are empty, no video
                // is set.
                String videoUrl = null;
                if (TextUtils.isEmpty(shareContent.getVideoUrl())) {
                    videoUrl = shareContent.getVideoPath();
                } else {
                    videoUrl = shareContent.getVideoUrl();
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    builder.setVideoUrl(videoUrl);
                }
                // Title, web page URL and desc are set only when non-empty, so empty strings from
                // JS leave those builder fields unset.
                if (!TextUtils.isEmpty(shareContent.getTitle())) {
                    builder.setTitle(shareContent.getTitle());
                }
                if (!TextUtils.isEmpty(shareContent.getWebUrl())) {
                    builder.setWebPageUrl(shareContent.getWebUrl());
                }
                if (!TextUtils.isEmpty(shareContent.getDesc())) {
                    builder.setDesc(shareContent.getDesc());
                }
                if (shareContent.getDouyinModel() != null) {
                    builder.setShareDouYinExtendModel(convertShareDouyinModel(shareContent.getDouyinModel()));
                }

                // The content type is always set. An empty or unrecognised name becomes H5 in
                // convertShareContentType.
                builder.setShareContentType(convertShareContentType(shareContentType));

                // With usePanel, a non-empty but unrecognised shareType passes the earlier check,
                // so the null from getShareItemType is what gets set here.
                if (!TextUtils.isEmpty(shareContent.getShareType())) {
                    builder.setShareType(TTShareItemType.getShareItemType(shareContent.getShareType()));
                }
                TTShareContentModel shareContentModel = builder.build();
                TTShareData.Builder shareDataBuilder = new TTShareData.Builder()
                        .setActivity(currentActivity)
                        .setShareContentModel(shareContentModel)
                        .setEventCallback(new TTShareEventCallback.EmptyShareEventCallBack() {
                            @Override
                            public void onShareResultEvent(TTShareResult result) {
                                // Both success and failure go through shareCallbackAction, which
                                // resolves the callback rather than rejecting it.
                                shareCallbackAction(content, result, callback, usePanel);
                            }
                        });
                // Only panel shares get a panel id, which getPanelId reads from config.
                if (usePanel) {
                    String panelId = getPanelId();
                    shareDataBuilder.setPanelId(panelId);
                }
                // shareStrategy is read from the outer content map, not from shareContentModel,
                // and is set only when present.
                if (RNSafeMapUtils.getString(content, "shareStrategy") != null) {
                    shareDataBuilder.setShareStrategy(RNSafeMapUtils.getString(content, "shareStrategy"));
                }
                TTShareData shareData = shareDataBuilder.build();
                // usePanel is passed through to the service unchanged.
                shareService.shareContent(shareData, usePanel);
            }
        });
    }

    @Override
    public void setName(String name) {
        this.MODULE_NAME = name;
    }

    /**
     * Returns false when no share service is registered; otherwise the service decides.
     */
    @Override
    public boolean shareBehindEnable() {
        IShareService shareService = ModuleManager.INSTANCE.getService(IShareService.class);
        if (shareService != null)
            return shareService.shareBehindEnable();
        else
            return false;
    }

    /**
     * Runs the same checks as shareContent with the same log key, except that shareType must
     * always be valid, since there is no usePanel path. Only the video, the extra model from
     * convertShareDouyinModel, the content type and the share type are copied. Image, title, web
     * URL and desc are not.
     */
    @Override
    public void shareBehind(HashMap content, Activity currentActivity, IRNCallback callback) {
        if (content == null) {
            callback.onError("-2", "content is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "content is null");
            return;
        }
        IShareService shareService = ModuleManager.INSTANCE.getService(IShareService.class);
        if (shareService == null) {
            callback.onError("-1", "not support share");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "not support share");
            return;
        }

        if (currentActivity == null) {
            callback.onError("-2", "activity is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "activity is null");
            return;
        }

        if (!content.containsKey("shareContentModel") || content.get("shareContentModel") == null) {
            callback.onError("-2", "content is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "shareContentModel is null");
            return;
        }

        HashMap shareContentMap = (HashMap) content.get("shareContentModel");
        ShareContent shareContent = new ShareContent(shareContentMap);

        if (TTShareItemType.getShareItemType(shareContent.getShareType()) == null) {
            callback.onError("-2", "shareType invalid");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "shareType invalid");
            return;
        }
        if (currentActivity == null) {
            callback.onError("-1", "share faile");
            return;
        }
        currentActivity.runOnUiThread(() -> {
            String shareContentType = shareContent.getShareContentType();
            TTShareContentModel.Builder builder = new TTShareContentModel.Builder();
            String videoUrl = null;
            if (TextUtils.isEmpty(shareContent.getVideoUrl())) {
                videoUrl = shareContent.getVideoPath();
            } else {
                videoUrl = shareContent.getVideoUrl();
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                builder.setVideoUrl(videoUrl);
            }
            if (shareContent.getDouyinModel() != null) {
                builder.setShareDouYinExtendModel(convertShareDouyinModel(shareContent.getDouyinModel()));
            }

            builder.setShareContentType(convertShareContentType(shareContentType));

            if (!TextUtils.isEmpty(shareContent.getShareType())) {
                builder.setShareType(TTShareItemType.getShareItemType(shareContent.getShareType()));
            }
            TTShareContentModel shareContentModel = builder.build();
            TTShareData shareData = new TTShareData.Builder()
                    .setActivity(currentActivity)
                    .setShareContentModel(shareContentModel)
                    .setEventCallback(new TTShareEventCallback.EmptyShareEventCallBack() {
                        @Override
                        public void onShareResultEvent(TTShareResult result) {
                            shareCallbackAction(content, result, callback, false);
                        }
                    })
                    .build();
            // Sent through shareContentSilent with true as the second argument. The result
            // callback passes usePanel as false to shareCallbackAction, where it only appears in
            // the log.
            shareService.shareContentSilent(shareData, true);
        });
    }

    /**
     * Builds the reply map for shareContent and shareBehind and always hands it to onSuccess, so
     * JS tells outcomes apart by the code key. That key is 0 on success, the negated extra error
     * code on failure, and -10003 for a null result. For example, an extra error code of 5 gives
     * code -5, originCode 5, and the raw fields under shareResult.
     */
    final void shareCallbackAction(HashMap content, TTShareResult result, IRNCallback callback, boolean usePanel) {
        HashMap<String, Object> rtnMap = new HashMap<>();
        if (result != null) {
            String channel = TTShareItemType.getChannel(result.shareType);
            Timber.tag("gsdk_rn").i("shareType");
            Timber.tag("gsdk_rn").i(channel);
            rtnMap.put("channel", channel);
            rtnMap.put("originCode", result.error.getExtraErrorCode());
            HashMap<String, Object> shareResult = new HashMap<>();
            shareResult.put("code", result.error.getCode());
            // TextUtils.isEmpty treats null as empty, so message, extraErrorMessage and
            // additionalInfo are never null in the map; missing values become empty strings.
            shareResult.put("message", TextUtils.isEmpty(result.error.getMessage()) ? "" : result.error.getMessage());
            shareResult.put("extraErrorCode", result.error.getExtraErrorCode());
            shareResult.put("extraErrorMessage", TextUtils.isEmpty(result.error.getExtraErrorMessage()) ? "" : result.error.getExtraErrorMessage());
            shareResult.put("additionalInfo", TextUtils.isEmpty(result.error.getAdditionalInfo()) ? "" : result.error.getAdditionalInfo());
            rtnMap.put("shareResult", shareResult);
            if (result.error.isSuccess()) {
                // The success log entry includes the whole content map and the usePanel flag.
                BridgeLogUtil.reportEnd(getName() + "-share", content.toString() + "&usePanel:" + usePanel);
                rtnMap.put("code", 0);
                callback.onSuccess(rtnMap);
            } else {
                // On failure, detailErrorCode and errorMsg are added alongside the negated code,
                // and the map still goes to onSuccess.
                rtnMap.put("code", -result.error.getExtraErrorCode());
                rtnMap.put("detailErrorCode", result.detailErrorCode);
                rtnMap.put("errorMsg", result.error.getExtraErrorMessage());
                BridgeLogUtil.reportError(getName() + "-share", "", "errorcode:" + result.error.getExtraErrorCode()
                        + "&errorMessage:" + result.error.getExtraErrorMessage());
                callback.onSuccess(rtnMap);
            }
        } else {
            BridgeLogUtil.reportError(getName() + "-share", "", "result is null");
            // In this branch shareResult is a WritableMap rather than a HashMap, holding code
            // -10003 and a fixed message. The outer map adds detailErrorCode -9999.
            WritableMap shareResult = Arguments.createMap();
            shareResult.putInt("code", -10003);
            shareResult.putString("message", "分享发生未知错误，结果返回为空");
            rtnMap.put("shareResult", shareResult);
            rtnMap.put("code", -10003);
            rtnMap.put("detailErrorCode", -9999);
            rtnMap.put("errorMsg", "result is null");
            callback.onSuccess(rtnMap);
        }
    }

    /**
     * Maps the JS name to the enum via valueOf, which needs the exact constant name. Empty names
     * and unmatched names, including a different letter case, return H5.
     */
    private static TTShareContentType convertShareContentType(String type) {
        if (TextUtils.isEmpty(type)) {
            return TTShareContentType.H5;
        }

        try {
            return TTShareContentType.valueOf(type);
        } catch (Exception e) {
            return TTShareContentType.H5;
        }
    }


    /**
     * Copies up to three optional parts from the map: the hashTag list, the micro app info and the
     * anchor app info. Any part that is missing is simply left off the model.
     */
    public static TTShareDouYinExtendModel convertShareDouyinModel(HashMap douyinModel) {
        TTShareDouYinExtendModel model = new TTShareDouYinExtendModel();
        List hashList = RNSafeMapUtils.getArray(douyinModel, "hashTag");
        if (hashList != null) {
            ArrayList<String> hashTags = new ArrayList<>();
            // Null items are dropped and the rest are stringified, so the list ["a", null, "b"]
            // becomes ["a", "b"].
            for (Object item : hashList) {
                if (item != null) {
                    hashTags.add(item.toString());
                }
            }
            model.setHashTag(hashTags);
        }
        // The four string fields are read with RNSafeMapUtils.getString and set as read, null
        // included.
        if (RNSafeMapUtils.getMap(douyinModel, "dyMicroAppInfo") != null) {
            HashMap dyMicroAppInfoMap = RNSafeMapUtils.getMap(douyinModel, "dyMicroAppInfo");
            TTDYMicroAppInfo dyMicroAppInfo = new TTDYMicroAppInfo();
            dyMicroAppInfo.setAppId(RNSafeMapUtils.getString(dyMicroAppInfoMap, "appId"));
            dyMicroAppInfo.setAppTitle(RNSafeMapUtils.getString(dyMicroAppInfoMap, "appTitle"));
            dyMicroAppInfo.setAppUrl(RNSafeMapUtils.getString(dyMicroAppInfoMap, "appUrl"));
            dyMicroAppInfo.setDescription(RNSafeMapUtils.getString(dyMicroAppInfoMap, "description"));
            model.setDyMicroAppInfo(dyMicroAppInfo);
        }

        if (RNSafeMapUtils.getMap(douyinModel, "dyAnchorAppInfo") != null) {
            TTDYAnchorAppInfo dyAnchorAppInfo = new TTDYAnchorAppInfo();
            HashMap dyAnchorAppInfoMap = RNSafeMapUtils.getMap(douyinModel, "dyAnchorAppInfo");
            // A present anchorBusinessType is stringified and given to NumberUtils.getInteger with
            // 10 as the second argument; a missing key sets 10 directly. A key present with a null
            // value becomes the text null before parsing.
            if (dyAnchorAppInfoMap.containsKey("anchorBusinessType")) {
                dyAnchorAppInfo.setAnchorBusinessType(NumberUtils.getInteger(String.valueOf(dyAnchorAppInfoMap.get("anchorBusinessType")), 10));
            } else {
                dyAnchorAppInfo.setAnchorBusinessType(10);
            }
            if (RNSafeMapUtils.getMap(dyAnchorAppInfoMap, "gameExtra") != null) {
                // gameExtra is set only when it is a map, converted into a JSONObject.
                dyAnchorAppInfo.setGameExtra(new JSONObject(RNSafeMapUtils.getMap(dyAnchorAppInfoMap, "gameExtra")));
            }
            model.setDyAnchorAppInfo(dyAnchorAppInfo);
        }

        return model;
    }

    /**
     * Uses the same lookup as share: null without a share config object, and an empty string when
     * that object lacks panelId.
     */
    private static String getPanelId() {
        String panelId = null;
        JSONObject sConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optJSONObject("share");
        if (sConfig != null)
            panelId = sConfig.optString("panelId");
        return panelId;
    }

}
