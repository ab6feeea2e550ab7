/*
 * Two-step sampler contract: AsyncInit for one-time setup, Update to refresh cached readings.
 */
package com.jn.deviceinfo.info;

public interface DeviceInfo
{
    void AsyncInit();

    void Update();
}
