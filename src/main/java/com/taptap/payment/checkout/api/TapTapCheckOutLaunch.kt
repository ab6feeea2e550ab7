package com.taptap.payment.checkout.api

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the checkout page from the game's activity.
 */
internal class TapTapCheckOutLaunch(
    private val activity: Activity,
    private val intent: Intent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns once the page is started, not when the checkout ends. The end comes through the
        // result callback.
        activity.startActivity(intent)
    }
}
