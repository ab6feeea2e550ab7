/*
 * Implements BsdkUserInfoContext with no user, returning an empty string for both the user type
 * and the user ID.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext

class EmptyBsdkUserInfoContext : BsdkUserInfoContext {
    override fun getUserType(): String {
        return ""
    }

    override fun getUserId(): String {
        return ""
    }

}
