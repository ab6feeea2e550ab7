/*
 * Singleton AccountBusService for this SDK that reports version 0.5.4 with code 50490, judges
 * compatibility through VersionComparator and writes both values into a new Bundle.
 */
package com.bytedance.sdk.account.bus

import android.os.Bundle
import com.bytedance.sdk.account.bus.util.VersionComparator

object SdkVersionBus : AccountBusBase() {
    override fun getVersionName(): String = "0.5.4"
    override fun getVersionCode(): Int = 50490

    override fun isCompatible(targetVersion: String): Boolean {
        // Compatible when comparing this SDK's own version against targetVersion gives zero or a
        // positive value.
        return VersionComparator.compare(getVersionName(), targetVersion) >= 0
    }

    override fun toBundle(): Bundle {
        val b = Bundle()
        // These literal keys equal KEY_VERSION_CODE and KEY_VERSION_NAME, so readers of the Bundle
        // can use the constants.
        b.putInt("version_code", getVersionCode())
        b.putString("version_name", getVersionName())
        return b
    }
}
