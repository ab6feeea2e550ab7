/*
 * Gson-filled reply to the multipart init call, carrying the object and upload ids that the later
 * part and merge calls need.
 */
package com.bytedance.game.showmaker.lib.upload.self.model

import com.google.gson.annotations.SerializedName

class SliceInitData {
    @SerializedName("object_id")
    var objectId: String? = null
        private set
    @SerializedName("upload_id")
    var uploadId: String? = null
        private set
}
