/*
 * Callback that NetWorkStatusQuery calls with the new network code when it changes.
 */
package com.jn.deviceinfo.info;

public interface NetworkStatusListener
{
    void DetectNetworkStatusChanged(int status);
}
