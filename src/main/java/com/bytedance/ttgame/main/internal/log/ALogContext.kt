/*
 * Receives tagged log messages at four levels: warn, error, debug, info.
 */
package com.bytedance.ttgame.main.internal.log

interface ALogContext {
    fun w(tag: String, content: String)

    fun e(tag: String, content: String)

    fun d(tag: String, content: String)

    fun i(tag: String, content: String)
}
