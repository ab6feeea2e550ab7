/*
 * Callback reporting whether a consent record fetch succeeded or failed.
 */
package com.ss.android.ugc.aweme.pns.consentapi

interface ConsentCallback {
    fun onSuccess()
    fun onError()
}
