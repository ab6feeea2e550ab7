/*
 * Gson-mapped server reply payload carrying IPv4 and IPv6 address strings and a numeric timestamp.
 */
package com.bytedance.ttgame.module.compliance.impl.agegate.entity

import com.google.gson.annotations.SerializedName

data class ServerData(@SerializedName("ipv4") val ipv4:String,
                 @SerializedName("ipv6") val ipv6: String,
                 @SerializedName("timestamp") val timestamp: Long
)
