/*
 * Holds the fields of one forced-update check, which UpgradeChecker fills in as its callbacks fire
 * and UpgradeLogger.reportCheckFinish sends as the update_check_finish event; the defaults are
 * what gets reported for any field a path never sets.
 */
package gsdk.impl.upgrade.DEFAULT

class UpgradeCheckLog {
    var versionName: String? = null
    var url: String? = null
    /**
     * Stays -1 until a callback sets it to 1 for an answer received or 0 for an error.
     */
    var isSuccess: Int? = -1
    var errorCode: Int? = 0
    var errorMsg: String? = null
    var errorCount: Int? = 0
    var updateCheckResult: Int? = -1
    var duration: Int? = 0
    var upgradeType: Int? = -1
    var minVersion: String? = "0"
    var maxVersion: String? = ""

    override fun toString(): String {
        return "UpgradeLogInfo{" +
            "versionName='" + versionName + "'" +
            ", url='" + url + "'" +
            ", isSuccess=" + isSuccess +
            ", errorCode=" + errorCode +
            ", errorMsg='" + errorMsg + "'" +
            ", errorCount=" + errorCount +
            ", updateCheckResult=" + updateCheckResult +
            ", duration=" + duration +
            ", upgrageType=" + upgradeType +
            ", minVersion='" + minVersion + "'" +
            ", maxVersion='" + maxVersion + "'" +
        "}"
    }
}
