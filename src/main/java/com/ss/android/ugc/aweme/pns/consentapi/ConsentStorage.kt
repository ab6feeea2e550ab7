/*
 * Key-value persistence for consent records, handed to the consent service at SDK initialization.
 */
package com.ss.android.ugc.aweme.pns.consentapi

interface ConsentStorage {

    /**
     * 保存同意记录
     */
    fun putConsentValue(key: String, value: String)

    /**
     * 获取同意记录
     */
    fun getConsentValue(key: String): String?

    /**
     * 移除记录
     */
    fun removeConsentValue(key: String)
}
