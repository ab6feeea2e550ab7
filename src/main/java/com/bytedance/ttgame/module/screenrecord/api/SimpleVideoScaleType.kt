/*
 * Lists the ways a clip's frame is fitted into the output.
 */
package com.bytedance.ttgame.module.screenrecord.api

/**
 * 画面剪切模式
 */
enum class SimpleVideoScaleType {
    /** 按照比例多的维度居中裁切 */
    TYPE_CENTER_CROP,

    /** 按照比例少的维度居中 */
    TYPE_CENTER_INSIDE,

    /** 按原样显示，不放缩，并居中裁切 */
    TYPE_CENTER,

    /** 拉伸占满，不裁切 */
    TYPE_FIT_XY;

    companion object {
        /**
         * Maps an index to a mode in declaration order; any other value, such as -1 or 4, falls
         * back to TYPE_CENTER_CROP.
         */
        fun fromInt(index: Int): SimpleVideoScaleType {
            return when (index) {
                0 -> TYPE_CENTER_CROP
                1 -> TYPE_CENTER_INSIDE
                2 -> TYPE_CENTER
                3 -> TYPE_FIT_XY
                else -> TYPE_CENTER_CROP
            }
        }
    }
}
