package com.bytedance.ttgame.framework.module.util

import com.bytedance.ttgame.module.common.impl.BuildConfig

/**
 * The build flavor of the SDK: "cn" for the mainland build, "i18n" for the overseas one.
 */
fun isCnFlavor(): Boolean = BuildConfig.FLAVOR == "cn"

/**
 * Both are false for any other flavor name.
 */
fun isI18nFlavor(): Boolean = BuildConfig.FLAVOR == "i18n"
