/*
 * Internal hook that synchronously returns a country code, or null.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.library.api_common.annotations.InternalApi

@InternalApi
interface IProcessInjector {

    /**
     * 同步获取IP所属地
     */
    fun getCountryCodeByIpSync(): String?
}
