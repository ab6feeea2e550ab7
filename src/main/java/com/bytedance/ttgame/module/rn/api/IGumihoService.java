/*
 * Module API contract, extending IModuleApi, through which callers read host and session values
 * such as IDs, channel, versions, tokens, region and common params. It also lets callers create
 * and drive a hosted Fragment, issue request calls, and call bridge methods synchronously or
 * asynchronously. Callers can report monitor events and manage downloadable resource channels as
 * well. Asynchronous work reports back through listener interfaces in this package rather than
 * through return values.
 */
package com.bytedance.ttgame.module.rn.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.rn.api.bridge.IGumihoMethodCallback;
import com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback;
import com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public interface IGumihoService extends IModuleApi {

    void initGumiho();

    String getSecretUid();

    int isEmulator(Context context);

    String getUniqueId();

    String getRoleName();

    String getServerId();

    int getServerRegion();

    void fetchGumihoResource();

    String getGameId();

    String getDeviceId();

    String getInstallId();

    String getChannel();

    String getChannelOp();

    String getAppName();

    String getAppId();

    int getAppVersionCode(Context context);

    String getAppVersionName(Context context);

    String getSdkVersion();

    String getRoleId();

    String getAccessToken();

    String getStoreRegionDevice(Context context);

    String getStoreRegionUser();

    JSONObject getKvConfig();

    String getHostRoleId();

    String getHostGsdkOpenId();

    String getHostEnv();

    String getGumihoVersion();

    String getGumihoHostUrl();

    HashMap<String, String> getCommonParams();

    /**
     * Builds a Fragment for the given activity and URL, with params and extra passed as a string
     * and a Bundle. The two callbacks give the caller a view of the fragment's results and
     * lifecycle.
     */
    Fragment createGumihoFragment(Activity activity, String url, String params,
                                  Bundle extra,
                                  IGumihoFragmentCallback callback,
                                  IFragmentLifecycleCallback lifecycleCallback);

    /**
     * Takes the Fragment created above and answers with a boolean, which is the caller's only
     * signal about the back press for that fragment.
     */
    boolean tryHandleGumihoBackPressed(Fragment fragment);

    void saveImageToAlbum(Activity activity, String imagePath, ISaveImageListener saveImageCallback);

    /**
     * The two request overloads differ only in the String body argument, which this one lacks.
     * Both take a timeout as an int, and both report through IRURequestListener.
     */
    void request(String urlPath, String method, Map<String, String> headerMap,
                 Map<String, String> queryMap, int timeout,
                 IRURequestListener callback);

    void request(String urlPath, String method, Map<String, String> headerMap,
                 Map<String, String> queryMap, String bodyMap, int timeout,
                 IRURequestListener callback);

    void fetchEntryInfo(Context context, String token, long timestamp, IRuleListListener callback);

    void fetchNotify(Context context, String gameId, long timestamp, INotifyListListener callback);

    int openGumihoUrlScheme(Activity activity, String url);

    /**
     * There are two bridge-call families. This pair selects its target by an int hostType, and the
     * later pair by a nameSpace string. Sync variants return a String, while async variants report
     * through different callback types.
     */
    String callSyncMethod(int hostType, String method, String data);

    void callAsyncMethod(int hostType, String method, String data, IGumihoBridgeCallback callback);


    /**
     * In this family the argument order is method, then nameSpace, then data. In the hostType
     * family the int comes first.
     */
    void callAsyncMethod(String method, String nameSpace, String data, IGumihoMethodCallback callback);

    String callSyncMethod(String method, String nameSpace, String data);

    void monitorEvent(String route, JSONObject params, JSONObject dimensions, JSONObject metrics);

    /**
     * The resource channel members take a Context and a channel name. They cover version lookup,
     * existence checks, load and release, and only load and release report back through
     * IGumihoGeckoResListener.
     */
    String getGeckoResChannelVersion(Context context, String channelName);

    boolean geckoResFileExist(Context context, String channelName, String version);

    void loadGeckoResChannel(Context context, String channelName, String version, IGumihoGeckoResListener callback);

    void releaseGeckoResChannel(Context context, String channelName, IGumihoGeckoResListener callback);

    /**
     * Unlike releaseGeckoResChannel, this takes no context and no callback, so no completion is
     * reported to the caller.
     */
    void releaseGeckoResAllChannels();

    String getGeckoResPath();

    String getGeckoCopyPath();

    void sendGumihoWsChannelMsg(int command, String channelId, String ticket, String uri, String payload, ComponentName component);

    void sendGumihoRoleLogOutMsg(Context context);
}
