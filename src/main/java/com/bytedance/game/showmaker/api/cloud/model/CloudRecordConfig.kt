/*
 * Holds the mutable, Serializable settings passed to generateHighlightTask; all fields are
 * required at construction.
 */
package com.bytedance.game.showmaker.api.cloud.model

import java.io.Serializable

class CloudRecordConfig(
    var roleId: String,
    var serverId: Int,
    var battleId: String,
    var cpJson: String,
    var gameVersion: String,
    var extraInfo: String,
    var recordExtra: String
) : Serializable {
    /**
     * The text labels cpJson as infoJson, so log output shows that key rather than the property
     * name.
     */
    override fun toString(): String {
        return "CloudRecordConfig(roleId='$roleId', serverId=$serverId, battleId='$battleId', infoJson='$cpJson', gameVersion='$gameVersion', extraInfo='$extraInfo', recordExtra='$recordExtra')"
    }
}
