/*
 * Contract for reporting a version name and code, checking compatibility against a target version
 * string and exporting the version as a Bundle.
 */
package com.bytedance.sdk.account.bus

import android.os.Bundle

interface AccountBusService {
    fun getVersionName(): String
    fun getVersionCode(): Int
    fun isCompatible(targetVersion: String): Boolean
    fun toBundle(): Bundle
    companion object {
        const val KEY_VERSION_NAME = "version_name"
        const val KEY_VERSION_CODE = "version_code"
    }
}
