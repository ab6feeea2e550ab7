/*
 * Age-check result callback: success gives timestamp, window type, age limit and cooling flag;
 * failure gives a GSDKError.
 */
package com.bytedance.ttgame.module.account.toutiao.account.api

import com.bytedance.ttgame.base.GSDKError

interface IAccountAgeGateCallback {
    fun onSuccess(currentTimestamp: Long,
                  windowType: Int, limitAge: Int, isInCoolingPeriod: Boolean)
    fun onFail(gsdkError: GSDKError)
}
