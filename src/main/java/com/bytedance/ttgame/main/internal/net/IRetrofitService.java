/*
 * Module API that builds IRetrofit clients for the two account hosts or for any host. It also sets
 * up host selection from an SdkConfig and exposes the account URLs and the flags for merging hosts
 * and for privatization hosts.
 */
package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

@InternalApi
public interface IRetrofitService extends IModuleApi{
    IRetrofit createAccountBsdkRetrofit();

    IRetrofit createAccountGsdkRetrofit();

    IRetrofit createNewRetrofit(String host);

    String getAccountBsdkUrl();

    String getAccountGsdkUrl();

    void initHost(SdkConfig config);

    String getHostToPassport();

    void mergeAccountHost(boolean mergeAccountHost);

    boolean needMergeAccountHost();

    boolean useAccountPrivatizationHost();
}
