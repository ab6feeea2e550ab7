/*
 * Receives a battle highlight status query's error and its JSON status map.
 */
package com.bytedance.ttgame.module.screenrecord.api.cloudrecord

import org.json.JSONObject

interface CloudBattleHighlightStatusCallback {
    fun onResult(gsdkError: CloudRecordError, statusMap: JSONObject)
}
