/*
 * Gson-filled result of a single-request upload, holding the server's object id.
 */
package com.bytedance.game.showmaker.lib.upload.self.model

import com.google.gson.annotations.SerializedName

class DirectUploadData {
    @SerializedName("object_id")
    var objectId: String? = null
        private set
}
