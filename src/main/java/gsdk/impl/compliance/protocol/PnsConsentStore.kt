/*
 * Satisfies the consent storage interface without keeping anything: reads return an empty string
 * for any key, and puts and removes only write a debug line through ProtocolLog.
 */
package gsdk.impl.compliance.protocol

import com.ss.android.ugc.aweme.pns.consentapi.ConsentStorage
import javax.inject.Singleton

/**
 * Consent-Sdk 的 Key/Value 存储空实现：读取返回空串，写入与清除只打日志。
 */
@Singleton
class PnsConsentStore : ConsentStorage {
    private val tag = "PNSConsent"

    override fun getConsentValue(key: String): String {
        ProtocolLog.debug(tag, "readValue: ")
        return ""
    }

    override fun putConsentValue(key: String, value: String) {
        ProtocolLog.debug(tag, "saveValue: ")
    }

    override fun removeConsentValue(key: String) {
        ProtocolLog.debug(tag, "clearAllValue: ")
    }
}
