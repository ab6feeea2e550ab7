/*
 * Module API that supplies one string of international information for network requests.
 */
package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

@InternalApi
public interface INetworkCommonParam extends IModuleApi{
    String getIntlInfo();
}
