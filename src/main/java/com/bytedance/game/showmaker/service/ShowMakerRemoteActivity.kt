/*
 * Hosts activity-side listeners that are chosen by a class name carried in the launch intent.
 * startWithListener writes that class name into the intent and starts this activity. onCreate and
 * onNewIntent read the name back, create or reuse one listener per class, and pass the intent to
 * it. Activity results and permission results go to every registered listener. The activity closes
 * only when no listener is left, because finish is overridden to remove nothing.
 */
package com.bytedance.game.showmaker.service

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.bytedance.game.showmaker.service.lifecycle.LifecycleTracker

class ShowMakerRemoteActivity : Activity() {

    companion object Launcher {

        private val TAG = StringDecoder.decode("HiddenActivity")

        fun startWithListener(
            activity: Activity,
            intent: Intent,
            clazz: Class<out IRemoteActivityCallback>
        ) {
            // onStartActivity reads this key to decide which listener class handles the intent.
            intent.putExtra("service_class", clazz.name)
            RemoteIntentHelper.prepare(intent)
            activity.startActivity(intent)
        }

        fun removeListener(activity: Activity, callback: IRemoteActivityCallback) {
            // Nothing happens unless the given activity is an instance of this class.
            if (activity is ShowMakerRemoteActivity) {
                activity.removeCallbackAndDestroySelf(callback)
            }
        }
    }

    private val mActivityListeners: MutableMap<String, IRemoteActivityCallback> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LifecycleTracker.track(this)
        RemoteIntentHelper.onReceived(intent, this)
        // true marks a freshly created activity, while onNewIntent passes false when an existing
        // instance is reused.
        onStartActivity(this.intent, true)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        onStartActivity(intent, false)
    }

    private fun onStartActivity(intent: Intent?, newActivity: Boolean) {
        intent?.let {
            val className = it.getStringExtra("service_class")
            val listener = findActivityListener(className)
            if (listener != null) {
                listener.handleIntent(this, it, newActivity)
            } else {
                Log.e(TAG, "Didn't found activity listener instance: $className")
            }
        }
    }

    private fun findActivityListener(name: String?): IRemoteActivityCallback? {
        if (name.isNullOrEmpty()) {
            return null
        }
        // This first lookup takes no lock and returns a listener that has already been created for
        // this class name.
        var result = mActivityListeners[name]
        if (result != null) {
            return result
        }
        try {
            val clazz = Class.forName(name)
            // Locking on the class object and checking the map again means a second caller waiting
            // on the lock reuses the instance the first caller created.
            synchronized(clazz) {
                result = mActivityListeners[name]
                if (result == null) {
                    // The class needs a public no-argument constructor. A missing class, a failed
                    // construction or a class that is not an IRemoteActivityCallback is caught
                    // below and returns null.
                    result = clazz.newInstance() as IRemoteActivityCallback
                    mActivityListeners[name] = result!!
                }
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Didn't found activity listener instance: $name", e)
            return null
        }
        return result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mActivityListeners.forEach { (_, value) ->
            value?.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mActivityListeners.forEach { (_, value) ->
            value?.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        }
    }

    private fun removeCallbackAndDestroySelf(callback: IRemoteActivityCallback?) {
        if (callback != null) {
            // Listeners are keyed by class name, so this removes whatever instance is stored for
            // the callback's class.
            mActivityListeners.remove(callback.javaClass.name)
        }
        // The activity only really finishes when the map is empty. For example, with two
        // listeners, removing one leaves the activity open.
        if (mActivityListeners.isEmpty()) {
            super.finish()
        }
    }

    override fun finish() {
        removeCallbackAndDestroySelf(null)
    }
}
