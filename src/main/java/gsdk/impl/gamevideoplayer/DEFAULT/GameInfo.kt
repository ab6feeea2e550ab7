/*
 * Holds a game's app, server and role ids plus free-form extras, and serializes them to JSON for
 * the video player. Setters return the same instance so calls can be chained. Equality, hash code
 * and toString use only the three ids and ignore the extras.
 */
package gsdk.impl.gamevideoplayer.DEFAULT

import com.bytedance.ttgame.module.gamevideoplayer.api.IGameInfo

import org.json.JSONObject

class GameInfo(
        private var appId: String? = null,
        private var serverId: String? = null,
        private var roleId: String? = null
) : IGameInfo {
    /**
     * Arbitrary key/value pairs set through set(); they become the base of the JSON built in
     * toJSONObject.
     */
    private val extras: MutableMap<String, Any?> = mutableMapOf()

    override fun setAppId(appId: String?): IGameInfo {
        this.appId = appId
        return this
    }

    override fun setServerId(serverId: String?): IGameInfo {
        this.serverId = serverId
        return this
    }

    override fun setRoleId(roleId: String?): IGameInfo {
        this.roleId = roleId
        return this
    }

    override fun set(key: String, value: Any?): IGameInfo {
        extras[key] = value
        return this
    }

    /**
     * The three fixed keys are written after the extras, so they override extras of the same name;
     * for example, set("role_id", "x") with roleId "r" yields "r". Putting a null value removes
     * the key, so a null serverId also drops any "server_id" extra.
     */
    override fun toJSONObject(): JSONObject {
        val json = JSONObject(extras)
        // fall back to the app id of the player's common config when none was set
        json.put("app_id", appId.takeIf { !it.isNullOrEmpty() } ?: com.bytedance.gmvideoplayer.core.common.GlobalConfig.getCommonParams()?.getHostAid())
        json.put("server_id", serverId)
        json.put("role_id", roleId)
        return json
    }

    /**
     * Extras take no part in equality, so two instances with the same ids but different extras are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameInfo) return false

        if (appId != other.appId) return false
        if (serverId != other.serverId) return false
        if (roleId != other.roleId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = appId?.hashCode() ?: 0
        result = 31 * result + (serverId?.hashCode() ?: 0)
        result = 31 * result + (roleId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GameInfo(appId=$appId, serverId=$serverId, roleId=$roleId)"
    }
}
