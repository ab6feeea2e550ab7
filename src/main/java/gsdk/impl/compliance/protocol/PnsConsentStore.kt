package gsdk.impl.compliance.protocol

import com.ss.android.ugc.aweme.pns.consentapi.e
import javax.inject.Singleton

/**
 * Consent-Sdk 的 Key/Value 存储空实现：读取返回空串，写入与清除只打日志。
 */
@Singleton
class PnsConsentStore : e {
    private val tag = "PNSConsent"

    /**
     * Never reads storage. Every key gets the same constant result, and the key is not logged.
     */
    override fun a(key: String): String {
        ProtocolLog.debug(tag, "readValue: ")
        return ""
    }

    override fun a(key: String, value: String) {
        ProtocolLog.debug(tag, "saveValue: ")
    }

    override fun b(key: String) {
        ProtocolLog.debug(tag, "clearAllValue: ")
    }
}
