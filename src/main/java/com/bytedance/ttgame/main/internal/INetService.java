package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import java.util.Map;

/**
 * The SDK's common request parameters and the state of the device's network.
 */
@InternalApi
public interface INetService extends IModuleApi {
    /**
     * Puts the common parameters into params (params' own entries win) and adds them to the query
     * of url, before its own parameters when insertBefore; names the url has already are left out.
     */
    String addCommonParams(String url, boolean insertBefore, Map<String, String> params);

    /**
     * The common parameters of the given level bits (see TTNetCommonParmas; 0 = all) with params
     * put over them; url is not changed.
     */
    Map<String, String> addCommonParamsWithlevel(String url, boolean insertBefore, int level, Map<String, String> params);

    /**
     * A random id of this installation, kept across starts.
     */
    String getClientUUID();

    /**
     * VPN and proxy each get their own answer. getNetEffectiveConnectionType gives 5 for wifi as
     * well as 4G, so it can not tell the link kind.
     */
    boolean isVpnOn(Context context);

    boolean isUsingProxy(Context context);

    /**
     * -1 unknown, 1 offline, 3 2G, 4 3G, 5 4G or faster (wifi and ethernet too).
     */
    int getNetEffectiveConnectionType();
}
