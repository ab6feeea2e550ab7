package com.bytedance.ttgame.module.compliance.api.protocol;

/**
 * <b>Description</b> 弹窗关闭回调
 */
public interface IProtocolPanelCallback {

    /**
     * 弹窗关闭回调
     */
    void OnPanelClosedByUser();
}
