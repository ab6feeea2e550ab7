/*
 * Consent service contract. initConsentSDK supplies the network API and storage. Records can be
 * fetched, checked per key, updated and reset, and registered listeners hear about record changes.
 * Each status carries a numeric code.
 */
package com.ss.android.ugc.aweme.pns.consentapi

import com.ss.android.ugc.aweme.pns.consentapi.network.IConsentApi

interface IPNSConsentService {

    /**
     * callback defaults to null, so callers that need no result pass only scene, by name.
     */
    fun fetchConsentRecord(
        callback: ConsentCallback? = null,
        scene: String
    )

    fun registerConsentRecordsUpdateListener(
        listener: ConsentRecordsListener
    )

    fun unregisterConsentStatusListener(
        listener: ConsentRecordsListener
    )

    fun updateConsentStatus(key: String, value: ConsentStatus, extra: String, scene: String)

    fun checkConsentStatus(key: String, params: Map<String, String>? = null): ConsentStatus

    fun resetRecords(isKidsMode: Boolean = false, enterFrom: String)

    fun initConsentSDK(api: IConsentApi, storage: ConsentStorage, scene: String)

    //同意状态
    enum class ConsentStatus(private val code: Int) {
        //同意
        APPROVE(1),

        //不同意
        REJECT(2),

        //免弹窗未同意
        CONSENT_UNDECIDED(3),

        //免弹窗未缓存
        CONSENT_NOT_PRESENT_IN_CACHE(4);

        fun getCode(): Int {
            return code
        }

        companion object {

            /**
             * Compares names case-insensitively, so "approve" and "APPROVE" both give APPROVE. An
             * unknown string gives null instead of throwing.
             */
            fun fromValue(status: String): ConsentStatus? {
                ConsentStatus.values().forEach {
                    if (it.name.lowercase() == status.lowercase()) {
                        return it
                    }
                }
                return null
            }
        }

    }
}
