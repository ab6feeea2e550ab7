/*
 * Gson-mapped payload whose is_verified flag reports the identity verification state.
 */
package com.bytedance.ttgame.module.compliance.impl.realname

import com.google.gson.annotations.SerializedName

data class IdentityInfoData(@SerializedName("is_verified") var is_verified : Boolean)
