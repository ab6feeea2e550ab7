/*
 * Holds the outcome of a screen recording; if no error is passed, it defaults to code 0 with
 * "success".
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

data class ScreenRecordResult(val gsdkError:GSDKError = GSDKError(0,"success"))
