/*
 * Consent policy for one mode. Implementations decide which keys they cover and whether a status
 * counts as accepted. The defaults report DEFAULT mode, return statuses unchanged, give empty
 * lifecycle hooks and require no consent.
 */
package com.ss.android.ugc.aweme.pns.consentapi

interface ConsentController {
    enum class ConsentMode(private val value: Int) {
        DEVICE_CONSENT(0), //一机一同意
        DEFAULT(99); //默认

        fun getValue() = value
    }

    fun getMode(): ConsentMode {
        return ConsentMode.DEFAULT
    }

    fun isEnabledFor(key: String): Boolean

    fun isStatusAccepted(
        status: IPNSConsentService.ConsentStatus,
        extras: Map<String, String>
    ): Boolean

    fun resolveStatus(
        status: IPNSConsentService.ConsentStatus,
        extras: Map<String, String>?
    ): IPNSConsentService.ConsentStatus = status

    fun onStart() {
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onDestroy() {
    }

    fun isConsentRequired(): Boolean {
        return false
    }
}
