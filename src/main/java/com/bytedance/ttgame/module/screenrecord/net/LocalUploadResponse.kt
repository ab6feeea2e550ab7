/*
 * Maps the alias_id and share_id JSON keys onto mutable fields; because both parameters have
 * defaults, Kotlin also generates a no-argument constructor.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class LocalUploadResponse(
  @SerializedName("alias_id")
  var aliasId: String = "",

  @SerializedName("share_id")
  var shareId: String = "",
)
