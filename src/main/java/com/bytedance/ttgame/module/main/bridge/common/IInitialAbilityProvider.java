package com.bytedance.ttgame.module.main.bridge.common;

import android.util.Pair;

import com.bytedance.ttgame.rocketapi.callback.InitCallback;

/**
 * SDK初始化能力提供方
 */
public interface IInitialAbilityProvider {
    /**
     * Each status pairs a code with a description. Only a success code of 0 is non-negative; the
     * other shown states are negative, so a caller can test success with code == 0.
     */
    Pair<Integer, String> STATUS_UNINIT = new Pair<>(-2, "sdk is uninit.");
    Pair<Integer, String> STATUS_INITING = new Pair<>(-1, "sdk is initing.");
    Pair<Integer, String> STATUS_INIT_SUCCESS = new Pair<>(0, "sdk init success.");
    Pair<Integer, String> STATUS_INIT_TIMEOUT = new Pair<>(-901002, "sdk init failed, because of timeout.");

    /**
     * 调用 SDK 初始化
     *
     * @param initCallback : SDK 异步回调，供游戏实现自定义回调
     */
    void initSdk(InitCallback initCallback);

    /**
     * 获取SDK初始化状态
     *
     * @return Pair中：
     * 第一个为code，取值为 STATUS_UNINIT, STATUS_INITING,
     * STATUS_INIT_SUCCESS, STATUS_INIT_TIMEOUT 之一
     * 第二个为description
     */
    Pair<Integer, String> getInitResult();

}
