package com.bytedance.ttgame.rocketapi.callback;

/**
 * SDK 初始化成功的结果
 */
public class InitResult {
}
