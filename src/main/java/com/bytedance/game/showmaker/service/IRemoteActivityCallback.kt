package com.bytedance.game.showmaker.service

import android.app.Activity
import android.content.Intent

/**
 * A page hosted by ShowMakerRemoteActivity. One instance is made per class, by reflection, so an
 * implementation needs a no-argument constructor.
 */
interface IRemoteActivityCallback {
    /**
     * newActivity is true for the intent that created the host, false for one delivered to it
     * later.
     */
    fun handleIntent(activity: Activity, intent: Intent, newActivity: Boolean)

    /**
     * Forwarded from the host activity; data is null when the result carries none.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )
}
