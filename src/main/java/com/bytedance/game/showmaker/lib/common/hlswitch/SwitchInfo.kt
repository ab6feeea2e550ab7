/*
 * Gson model for one recording switch, holding the JSON "enable" integer and its update time.
 * isEnable and setEnable map between that integer and a nullable Boolean: 1 is true, 0 is false,
 * null is unset.
 */
package com.bytedance.game.showmaker.lib.common.hlswitch

import com.google.gson.annotations.SerializedName

class SwitchInfo {
    /**
     * 本地录制的端侧开关配置
     * */
    @SerializedName("enable")
    var enableInt: Int? = null

    /**
     * 端侧更新开关配置的时间戳
     * */
    @SerializedName("update_time_ms")
    var updateTimeMs: Long? = null

    /**
     * Any other stored number, such as 2, reads as null rather than false.
     */
    fun isEnable(): Boolean? {
        return when(enableInt){
            1-> {
                true
            }
            0-> {
                false
            }
            else->{
                null
            }
        }
    }

    fun setEnable(enable: Boolean?){
        this.enableInt = when (enable){
            true-> {
                1
            }
            false->{
                0
            }
            else -> {
                null
            }
        }
    }

    override fun toString(): String {
        return "SwitchInfo(enableInt=$enableInt, updateTimeMs=$updateTimeMs)"
    }
}
