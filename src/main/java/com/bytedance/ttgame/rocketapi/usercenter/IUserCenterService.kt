/*
 * Declares the module API that opens a user center from an activity and returns results through an
 * IAccountCallback carrying UserInfoResult.
 */
package com.bytedance.ttgame.rocketapi.usercenter

import android.app.Activity

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

interface IUserCenterService : IModuleApi {
    fun showUserCenter(activity: Activity, callback: IAccountCallback<UserInfoResult>): Int
}
