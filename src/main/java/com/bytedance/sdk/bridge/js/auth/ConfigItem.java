/*
 * Holds the three method-name lists for one page; each list starts empty, is final, and is filled
 * in place by ConfigFetcher.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.privilege.BaseConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 配置中心下发的 call / info / event 方法列表
 */
public class ConfigItem extends BaseConfigItem {
    public final List<String> callList = new ArrayList<>();
    public final List<String> infoList = new ArrayList<>();
    public final List<String> eventList = new ArrayList<>();

}
