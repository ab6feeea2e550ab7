/*
 * Generic envelope: a code, an optional message and an optional payload of type T.
 */
package com.bytedance.ttgame.module.mediaupload.api

data class Response<T>(
        val code: Int,
        val message: String?,
        val data: T?
)
