package com.bytedance.ttgame.module.netdiagnose.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;

/**
 * Network diagnosis of the device: addresses, DNS, ping and download speed.
 */
public interface INetDiagnoseService extends IModuleApi {

    /**
     * Returns one of the NETWORK_ constants of NetDiagnoseService.
     */
    int getNetworkType(Context context);

    IpAddressResult getIPAddress(Context context);

    String getGatewayAddress(Context context);

    DnsAddressResult getDnsList(Context context);

    /**
     * Returns an empty array, not null, when the name does not resolve.
     */
    String[] resolveHostName(String hostName);

    /**
     * A count of 0 or less sends one request.
     */
    PingIPResult pingMethod(Context context, String host, int count);

    /**
     * Downloads the file at url and reports the time it took through the callback.
     */
    void downloadSpeed(Context context, String url, DownloadSpeedResultCallback callback);
}
