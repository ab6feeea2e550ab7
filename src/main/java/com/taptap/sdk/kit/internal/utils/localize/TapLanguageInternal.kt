package com.taptap.sdk.kit.internal.utils.localize

/**
 * A language the TapTap screens can show; AUTO follows the device.
 */
enum class TapLanguageInternal(val language: String) {
    /**
     * AUTO is the only language here, so every screen follows the device.
     */
    AUTO("auto"),
}
