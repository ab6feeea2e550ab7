/*
 * Callback that receives a SimpleProcessResult through onResult and also inherits the members of
 * IProgressable.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface  SimpleProcessCallback:IProgressable{
    fun onResult(result: SimpleProcessResult)
}
