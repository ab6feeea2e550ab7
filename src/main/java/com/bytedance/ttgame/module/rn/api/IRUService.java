/*
 * Module API contract, extending IModuleApi, that exposes a subset of IGumihoService's session and
 * host getters. It also offers request, image saving, monitoring and common-parameter access. On
 * top of that it adds authorization and sharing hooks, media picking and previewing, and image and
 * video upload. Its resource channel handling is keyed by Activity instead of Context, and
 * asynchronous results return through listener interfaces.
 */
package com.bytedance.ttgame.module.rn.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public interface IRUService extends IModuleApi {

    // 获取secretUid
    String getSecretUid();

    // 获取游戏内唯一用户id
    String getUniqueId();

    // 获取角色名
    String getRoleName();

    // 获取区服id
    String getServerId();

    // 获取区服地区
    int getServerRegion();

    // 获取游戏id
    String getGameId();

    // 获取设备id
    String getDeviceId();

    // 获取渠道
    String getChannelOp();

    // 获取appid
    String getAppId();

    // 获取GSDK版本号
    String getSdkVersion();

    // 获取角色id
    String getRoleId();

    // 获取accessToken
    String getAccessToken();

    // 获取宿主角色id
    String getHostRoleId();

    // 获取宿主openid
    String getHostGsdkOpenId();


    // 获取RU版本
    String getGumihoVersion();

    // 网络请求
    void request(String urlPath, String method, Map<String, String> headerMap,
                 Map<String, String> queryMap, String bodyMap, int timeout,
                 IRURequestListener callback);
    void request(String urlPath, String method, Map<String, String> headerMap,
                 Map<String, String> queryMap, int timeout,
                 IRURequestListener callback);
    void saveImageToAlbum(Activity activity, String imagePath, ISaveImageListener saveImageCallback);

    // 公用参数
    HashMap<String, String> getCommonParams();

    void monitorEvent(String route, JSONObject params, JSONObject dimensions, JSONObject metrics);

    String bundlePrePath();

    /**
     * IGumihoService.getKvConfig returns a JSONObject, whereas this returns the config as a Map of
     * String to Object.
     */
    Map<String, Object> getKvConfig();

    // 授权相关
    void authDouYinScope(Activity activity, String[] scopes, LinkDouYinAuthCallback callback);

    // 查询授权
    void queryDouYinLinkInfo(LinkDouYinAuthCallback callback);

    // 分享
    void shareDouYinContent(Activity activity,HashMap mDefaultHashMap,ShareDouYinCallback callback);


    /**
     * These resource channel methods take an Activity where their IGumihoService counterparts take
     * a Context.
     */
    void loadGeckoResChannel(Activity activity, String channelName, String version, IGumihoGeckoResListener callback);

    boolean geckoResFileExist(Activity activity, String channelName, String version);

    String getGeckoResChannelVersion(Activity activity, String channelName);

    /**
     * Takes an array of file paths plus the topAccessKey, topSecretKey and topSessionToken
     * strings, a space name and a task id. Progress and the extra map arrive through onNotify, and
     * failures arrive through onError.
     */
    void uploadImages(String domain, String[] filePaths, String topAccessKey, String topSecretKey, String topSessionToken,
                      String spaceName, String taskId, IRUUploadListener uploadListener);

    /**
     * Same parameters as uploadImages, except that a single videoPath replaces the array of file
     * paths.
     */
    void uploadVideo(String domain, String videoPath, String topAccessKey, String topSecretKey, String topSessionToken,
                     String spaceName, String taskId, IRUUploadListener uploadListener);

    /**
     * selectedMediaJson is a String holding a JSON array of media already chosen, in the shape the
     * callback reports.
     */
    void pickMedia(Activity activity, String mediaType, boolean needCompress, int spanCount,
                   boolean isGif, int maxSelectCount, String selectedMediaJson, int maxDuration, String maxDurationHint, OnMediaSelectorCallbackListener callback);

    /**
     * Like shareDouYinContent, this takes a raw HashMap, so key and value types go unchecked at
     * compile time.
     */
    void showDouYinCard(Activity activity, HashMap mDefaultHashMap, ShowDouyinCardCallback callback);

    /**
     * Uses the same selectedMediaJson string format as pickMedia, along with an int position.
     */
    void previewMedia(Activity activity, int position, String selectedMediaJson);

    /**
     * Takes no arguments and reports nothing back, unlike releaseGeckoResChannel below.
     */
    void releaseGeckoResAlChannels();

    void releaseGeckoResChannel(Activity activity, String channelName, IGumihoGeckoResListener callback);

    String getGeckoResPath();

}
