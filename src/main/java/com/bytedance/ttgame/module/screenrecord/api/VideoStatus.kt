/*
 * Integer video status codes: negative values mean failure or offline, positive ones progress or
 * success.
 */
package com.bytedance.ttgame.module.screenrecord.api

object VideoStatus {
    const val VIDEO_MATERIAL_UPLOAD_FAILED = -1
    const val VIDEO_MATERIAL_UPLOAD_SUCCESS = 1
    const val VIDEO_EDITING = 2
    const val VIDEO_CREATE_FAILED = -100
    const val VIDEO_CREATE_SUCCESS = 100
    const val VIDEO_OFFLINE = -99
    const val VIDEO_WAIT_ONLINE = 99
}
