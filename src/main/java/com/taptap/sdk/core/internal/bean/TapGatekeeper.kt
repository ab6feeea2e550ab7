/*
 * Groups three optional settings objects for kotlinx.serialization; any field missing from decoded
 * input stays null.
 */
package com.taptap.sdk.core.internal.bean

import kotlinx.serialization.Serializable

@Serializable
internal data class TapGatekeeper(
    var check: TapGatekeeperCheck? = null,
    var switch: TapGatekeeperSwitch? = null,
    var urls: TapGateKeeperUrl? = null
)
