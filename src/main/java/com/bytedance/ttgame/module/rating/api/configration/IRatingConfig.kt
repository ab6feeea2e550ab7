/*
 * Settings a host supplies to the rating feature: its package name, whether the default dialog
 * shows, how feedback opens from a possibly null URL, and the default UI configuration.
 */
package com.bytedance.ttgame.module.rating.api.configration

import android.content.Context

interface IRatingConfig {

    //包名
    fun packageName() : String

    //是否显示默认弹窗
    fun  needShowDefaultDialog() : Boolean

    //导流功能Url跳转
    fun goToFeedback(context: Context, feedbackUrl:String?)

    //default UIConfig
    fun defaultUIConfig() : IRatingUIConfig

    //对应的服务器是true还是false
    fun serverJudge() : Boolean
}
