/*
 * Single-method callback through which asynchronous recording calls hand back a typed result.
 */
package com.bytedance.game.showmaker.api.record

interface RecordCallback<Result> {

    fun onResult(result: Result)
}
