/*
 * Reports a battle status query: a MakerError plus a JSONObject status map, empty by default.
 */
package com.bytedance.game.showmaker.api.cloud.model

import com.bytedance.game.showmaker.api.core.model.MakerError

import org.json.JSONObject

interface CloudBattleStatusCallback {
    fun onResult(
        makerError: MakerError,
        statusMap: JSONObject = JSONObject()
    )
}
