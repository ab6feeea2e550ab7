/*
 * Single-method callback that receives a boolean age-gate result.
 */
package com.bytedance.ttgame.module.account.toutiao.account.api

interface IAgeGateCallback {
    fun onResult(result: Boolean)
}
