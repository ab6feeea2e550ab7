package com.bytedance.game.showmaker.api.local.model.light;

/**
 * 画面缩放模式，即画面和显示区域比例不同时的填充方式
 */
public enum LightVideoScaleType {
    // 按照比例多的维度居中裁切
    TYPE_CENTER_CROP,
    // 按照比例少的维度居中
    TYPE_CENTER_INSIDE,
    // 按原样显示，不放缩，并居中裁切
    TYPE_CENTER,
    // 拉伸占满，不裁切
    TYPE_FIT_XY
}
