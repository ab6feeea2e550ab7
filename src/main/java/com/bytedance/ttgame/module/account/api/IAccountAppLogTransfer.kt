/*
 * Module API through which a caller reports an SQLite exception along with the name of the thread
 * that hit it.
 */
package com.bytedance.ttgame.module.account.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.api_common.annotations.InternalApi

@InternalApi
interface IAccountAppLogTransfer : IModuleApi {
    fun catchSQLiteException(threadName: String, exception: Exception?)
}
