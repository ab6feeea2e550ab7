/*
 * Module API to read and set the cookie switch; both calls report a CookieResult through ICallback
 * instead of returning it.
 */
package com.bytedance.ttgame.module.compliance.api.cookie;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface ICookieService extends IModuleApi {
    void queryCookieSwitchStatus(ICallback<CookieResult> callback);
    void modifyCookieSwitchStatus(boolean status, ICallback<CookieResult> callback);
}
