/*
 * Notification query callback with three outcomes: a parsed NotifyData list, a bare failure with
 * no details, or a network GSDKError.
 */
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.rn.api.model.NotifyData;

import java.util.List;

public interface IQueryNotifyListener {
    /**
     * 返回成功信息
     *
     * @param notifyList notifyList
     */
    void onSuccess(List<NotifyData> notifyList);

    void onFailed();

    void onNetworkError(GSDKError error);
}
