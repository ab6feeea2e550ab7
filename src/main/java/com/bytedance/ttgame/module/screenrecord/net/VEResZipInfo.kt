/*
 * Pairs a url, a timestamp and a size with a VEResZipStatus state.
 */
package com.bytedance.ttgame.module.screenrecord.net

data class VEResZipInfo(
    var url: String,
    var timestamp:Long,
    var size:Long,
    var veResZipStatus:VEResZipStatus
    )
