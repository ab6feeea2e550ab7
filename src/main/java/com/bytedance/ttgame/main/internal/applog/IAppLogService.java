package com.bytedance.ttgame.main.internal.applog;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import java.util.Map;

/**
 * The analytics (AppLog) side of the core: its common parameters and custom headers.
 */
@InternalApi
public interface IAppLogService extends IModuleApi {

    /**
     * Adds the analytics common parameters (device id, install id, app, version ...) to params.
     * With isForce the parameters are put even when params already holds them.
     */
    void putCommonParams(Map<String, ? super String> params, boolean isForce);

    /**
     * Records the emulator verdict (-1 unknown, 0 no, 1 yes) and type in the analytics headers.
     */
    void updateCustomHeadersEmulator(int isEmulator, String emulatorType);
}
