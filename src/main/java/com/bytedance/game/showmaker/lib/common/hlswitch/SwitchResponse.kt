/*
 * Gson model for the switch response. It holds separate SwitchInfo entries for in-game and outside
 * local recording; private setters leave Gson's reflective field filling as the only writer.
 */
package com.bytedance.game.showmaker.lib.common.hlswitch

import com.google.gson.annotations.SerializedName

class SwitchResponse{

    /**
     * 本地录制的端侧开关配置
     * */
    @SerializedName("game_local_record_switch")
    var gameLocalRecordSwitch: SwitchInfo? = null
        private set

    @SerializedName("outside_local_record_switch")
    var outsideLocalRecordSwitch: SwitchInfo? = null
        private set

    override fun toString(): String {
        return "gameLocalRecordSwitch=$gameLocalRecordSwitch \n outsideLocalRecordSwitch=$outsideLocalRecordSwitch"
    }
}
