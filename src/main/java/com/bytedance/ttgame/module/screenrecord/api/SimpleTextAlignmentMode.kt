/*
 * Text alignment modes, with a lookup from integer codes.
 */
package com.bytedance.ttgame.module.screenrecord.api

enum class SimpleTextAlignmentMode {
    MODE_LEFT,
    MODE_RIGHT,
    MODE_CENTER;

    companion object{
        /**
         * Maps 0 to MODE_LEFT, 1 to MODE_RIGHT and 2 to MODE_CENTER, so 1 means right, not center.
         * Any other value gives MODE_LEFT.
         */
        fun fromInt(index:Int):SimpleTextAlignmentMode{
            when(index){
                0 ->return MODE_LEFT
                1 ->return MODE_RIGHT
                2 ->return MODE_CENTER
                else ->return MODE_LEFT
            }
        }
    }
}
