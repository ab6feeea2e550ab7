/*
 * Internal module API that exposes a single init call for another share platform's module.
 */
package com.bytedance.ttgame.module.share;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

@InternalApi
public interface ITwitterShareService extends IModuleApi {
    void initTwitterShareModule();
}
