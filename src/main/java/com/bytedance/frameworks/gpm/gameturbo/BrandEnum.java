package com.bytedance.frameworks.gpm.gameturbo;

/**
 * The brand each Turbo implementation reports through getImplEnum; Fallback is the brand-neutral
 * default SDK.
 */
public enum BrandEnum {
    Fallback,  // 回退SDK
    Honor,     // 荣耀Turbo
    Huawei,    // 华为Turbo
    Oppo,      // Oppo/OnePlus/Realme Turbo
    OppoOverSea,
    Vivo,      // Vivo Turbo
    Samsung,   // Samsung Turbo
    Xiaomi,    // Xiaomi/Poco/Redmi Turbo
    Transsion, // Itel/Tecno/Infinix Turbo
}
