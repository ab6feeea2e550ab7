/*
 * Carries an app ID, server ID and role ID for Gson serialization under snake_case keys. The
 * fields are private with no getters; equality and hash are value-based over all three.
 */
package gsdk.impl.mediaupload.DEFAULT

import com.google.gson.annotations.SerializedName

class NoAuditInfoData(
    @SerializedName("app_id")
    private val appId: Int,
    @SerializedName("server_id")
    private val serverId: String,
    @SerializedName("role_id")
    private val roleId: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoAuditInfoData) return false
        if (appId != other.appId) return false
        if (serverId != other.serverId) return false
        if (roleId != other.roleId) return false
        return true
    }

    /**
     * Seeds the hash with the Int appId and folds in both strings with multiplier 31.
     */
    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + serverId.hashCode()
        result = 31 * result + roleId.hashCode()
        return result
    }

    override fun toString(): String {
        return "NoAuditInfoData(appId=$appId, serverId=$serverId, roleId=$roleId)"
    }
}
