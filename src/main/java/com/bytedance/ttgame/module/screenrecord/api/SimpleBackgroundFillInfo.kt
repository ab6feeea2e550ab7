/*
 * Serializable background fill settings. By default it is a COLOR fill of "#FF000000" with an
 * empty image path, and every field can be changed after construction.
 */
package com.bytedance.ttgame.module.screenrecord.api

import java.io.Serializable

class SimpleBackgroundFillInfo : Serializable {
    var fillType = SimpleBackgroundFillType.COLOR;
    var fillColor:String? = "#FF000000" ;
    var fillImagePath:String? = "";

    override fun toString(): String {
        return "SimpleBackgroundFillInfo(fillType=$fillType, fillColor=$fillColor, fillImagePath=$fillImagePath)"
    }


}
