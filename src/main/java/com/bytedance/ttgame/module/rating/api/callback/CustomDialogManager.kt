/*
 * Shares one replaceable instance whose lateinit callback throws if read before it is assigned.
 */
package com.bytedance.ttgame.module.rating.api.callback

/**
 * 应用评分
 */
class CustomDialogManager {

    companion object {
        var instance = CustomDialogManager()
    }

    lateinit var iPraiseDialogCallback: IRatingDialogCallback
}
