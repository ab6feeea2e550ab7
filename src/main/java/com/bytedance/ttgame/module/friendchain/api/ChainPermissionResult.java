/*
 * Carries a permission check's error status and whether permission was granted.
 */
package com.bytedance.ttgame.module.friendchain.api;

import com.bytedance.ttgame.base.GSDKError;

public class ChainPermissionResult {
    public GSDKError gsdkError;

    /*
     * 是否有权限
     * */
    public boolean hasPermission;
}
