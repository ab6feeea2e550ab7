/*
 * Observer registered with the consent service, told when records change.
 */
package com.ss.android.ugc.aweme.pns.consentapi

interface ConsentRecordsListener {
    //更新回调
    fun onRecordsUpdated()
}
