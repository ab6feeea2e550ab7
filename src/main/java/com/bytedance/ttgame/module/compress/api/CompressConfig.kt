/*
 * Holds the compress module's settings: an optional thread pool, a required SharedPreferences and
 * an optional monitor. They are set through a Builder whose setters each return the same Builder,
 * so calls can be chained before build().
 */
package com.bytedance.ttgame.module.compress.api

import android.content.SharedPreferences

import java.util.concurrent.ThreadPoolExecutor

class CompressConfig private constructor(val executor:ThreadPoolExecutor?, val preferences: SharedPreferences,val monitor: IMonitor?) {

    class Builder{
        private var executor: ThreadPoolExecutor? = null
        private var preferences: SharedPreferences? = null
        private var monitor: IMonitor? = null

        fun executor(executor: ThreadPoolExecutor):Builder{
            this.executor=executor
            return this
        }

        fun preferences(preferences: SharedPreferences):Builder{
            this.preferences=preferences
            return this
        }

        fun monitor(monitor: IMonitor):Builder{
            this.monitor=monitor
            return this
        }

        fun build():CompressConfig{
            // Only preferences is checked. If it was never set, build throws
            // IllegalArgumentException, while executor and monitor pass through as null.
            preferences?.let {
                return CompressConfig(executor,it, monitor)
            }?: throw IllegalArgumentException("Must set a executor and preferences implementation!")
        }
    }



}
