package com.bytedance.sdk.bridge.js.auth

import com.bytedance.sdk.bridge.auth.privilege.PrivilegeService

/**
 * The privilege service an app sets; without one the config center's rules apply.
 */
object PrivilegeServiceManager {
    /**
     * Null until an app sets one.
     */
    var privilegeService: PrivilegeService<String, ConfigItem>? = null
}
