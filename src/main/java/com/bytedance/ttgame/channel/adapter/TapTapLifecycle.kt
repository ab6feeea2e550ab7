/*
 * Passes Activity lifecycle events to a ChannelAdapterPay. The first created activity triggers its
 * one-time channelInit, and each resumed activity becomes its current mActivity. The other
 * callbacks do nothing.
 */
package com.bytedance.ttgame.channel.adapter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

class TapTapLifecycle(private val channel: ChannelAdapterPay) : Application.ActivityLifecycleCallbacks {

    var channelInitSucc = false

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        channel.mActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d("Pay_TapTap", "onActivity created")
        if (!channelInitSucc) {
            channel.channelInit(activity)
            // The flag is set only after channelInit returns, so if channelInit throws, the next
            // created activity tries again.
            channelInitSucc = true;
        }
    }
}
