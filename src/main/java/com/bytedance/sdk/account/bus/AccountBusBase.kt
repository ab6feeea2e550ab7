/*
 * Open default AccountBusService with an empty version name, code 0, false for every compatibility
 * check and an empty Bundle, for subclasses to override.
 */
package com.bytedance.sdk.account.bus

import android.os.Bundle

open class AccountBusBase : AccountBusService {
    override fun getVersionName(): String = ""
    override fun getVersionCode(): Int = 0
    override fun isCompatible(targetVersion: String): Boolean = false
    override fun toBundle(): Bundle = Bundle()
}
