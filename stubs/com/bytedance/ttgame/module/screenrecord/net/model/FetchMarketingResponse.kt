/*
 * Stand-in for the replay server's answer of the user's video list and of a delete (outside code:
 * the first commit holds nothing of its package): code, message, log id and the data as a map.
 */
package com.bytedance.ttgame.module.screenrecord.net.model

import com.bytedance.ttgame.module.screenrecord.net.BaseResponse

class FetchMarketingResponse : BaseResponse<Map<String, Any>>()
