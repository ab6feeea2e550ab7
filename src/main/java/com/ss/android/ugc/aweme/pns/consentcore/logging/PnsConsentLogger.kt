/*
 * Packs eight consent-related strings into a Bundle and reports them as a single "pns_consent_sdk"
 * event through AppLogNewUtils.onEventV3Bundle. Any exception thrown while reporting is caught and
 * printed, so a logging failure never reaches the caller.
 */
package com.ss.android.ugc.aweme.pns.consentcore.logging

import android.os.Bundle
import com.ss.android.common.lib.AppLogNewUtils

class PnsConsentLogger {

    fun logConsentEvent(
        apiName: String,
        apiStatusCode: String,
        apiStatusMsg: String,
        consentKey: String,
        consentStatus: String,
        collectionFlow: String,
        enterFrom: String,
        appId: String
    ) {
        // Each argument goes in under its own fixed key from the companion object, so the key
        // names are what the event's consumers see.
        val params = Bundle().apply {
            putString(API_NAME_KEY, apiName)
            putString(API_STATUS_CODE_KEY, apiStatusCode)
            putString(API_STATUS_MSG_KEY, apiStatusMsg)
            putString(CONSENT_KEY_KEY, consentKey)
            putString(CONSENT_STATUS_KEY, consentStatus)
            putString(COLLECTION_FLOW_KEY, collectionFlow)
            putString(APP_ID_KEY, appId)
            putString(ENTER_FROM_KEY, enterFrom)
        }
        sendEvent(EVENT_NAME, params)
    }

    private fun sendEvent(eventName: String, params: Bundle) {
        // Only the stack trace is printed here: the event is lost, and logConsentEvent returns
        // normally.
        try {
            AppLogNewUtils.onEventV3Bundle(eventName, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val EVENT_NAME = "pns_consent_sdk"
        private const val ENTER_FROM_KEY = "enter_from"
        private const val API_STATUS_CODE_KEY = "api_status_code"
        private const val API_NAME_KEY = "api_name"
        private const val CONSENT_STATUS_KEY = "consent_status"
        private const val COLLECTION_FLOW_KEY = "collection_flow"
        private const val API_STATUS_MSG_KEY = "api_status_msg"
        private const val CONSENT_KEY_KEY = "consent_key"
        private const val APP_ID_KEY = "app_id"
    }
}
