/*
 * Internal check of the app-list permission; the result is a boxed Boolean and may be null, so
 * unbox it with care.
 */
package com.bytedance.ttgame.module.compliance.api.permission;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

public interface IPermissionService extends IModuleApi {
    @InternalApi
    Boolean isAgreeApplistPermission();
}
