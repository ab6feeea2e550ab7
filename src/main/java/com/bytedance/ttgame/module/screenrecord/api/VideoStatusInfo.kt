/*
 * Tracks one video by its fixed aliasId through status, progress, download sizes and error; every
 * other field is mutable and defaults to zero or empty, with GSDKError(0, "") as the error.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

data class VideoStatusInfo(val aliasId : String,
                      var status : Int = 0,
                      var progress : Float = 0f,
                      var coverUrl: String = "",
                      var url: String? = "",
                      var filePath: String? = "",
                      var gsdkError: GSDKError = GSDKError(0, ""),
                           var downloadedSize: Long = 0,
                           var totalSize: Long = 0
)
