package com.taptap.sdk.kit

import com.taptap.sdk.kit.internal.utils.localize.TapLanguageInternal

/**
 * @param clientId client Id
 * @param clientToken client Token
 * @param regionType region Type,
 * @param preferredLanguage 偏好语言
 */
data class TapTapSdkBaseOptions(
    val clientId: String,
    val clientToken: String,
    val regionType: Int,
    val preferredLanguage: String = TapLanguageInternal.AUTO.language,
)
