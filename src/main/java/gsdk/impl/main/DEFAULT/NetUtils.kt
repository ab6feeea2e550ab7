/*
 * Helpers for address values. The dot and colon checks return false on null or empty text, and
 * intToIp turns a packed int into dotted text.
 */
package gsdk.impl.main.DEFAULT

class NetUtils {
    companion object {
        fun hasDot(address: String?): Boolean {
            if (address.isNullOrEmpty()) {
                return false
            }
            return address.contains(".")
        }

        fun hasColon(address: String?): Boolean {
            if (address.isNullOrEmpty()) {
                return false
            }
            return address.contains(":")
        }

        fun intToIp(address: Int?): String {
            return address?.let {
                return "${((it and 0xFF))}.${((it shr 8) and 0xFF)}.${((it shr 16) and 0xFF)}.${((it shr 24) and 0xFF)}"
            } ?: ""
        }
    }
}
