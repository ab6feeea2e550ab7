/*
 * Gson-filled receipt for one uploaded part: its part id, crc32 and e-tag.
 */
package com.bytedance.game.showmaker.lib.upload.self.model

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

class SliceTransferData {
    @SerializedName("part_id")
    var partId: String? = null
        private set

    @SerializedName("crc32")
    var crc32: Long = 0
        private set

    @SerializedName("e_tag")
    var eTag: String? = null
        private set

    /**
     * Rebuilds the receipt under the same keys it was parsed from, so it can go into the parts
     * array of the merge request.
     */
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put("part_id", partId)
            put("crc32", crc32)
            put("e_tag", eTag)
        }
    }
}
