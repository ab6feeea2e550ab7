/*
 * Holds the fields of one check run by UpgradeCheckManager, which fills it in per callback;
 * UpgradeLogger.reportCheckFinishV2 sends it with a fixed upgrade type of 2 in place of the
 * upgradeType that UpgradeCheckLog carries.
 */
package gsdk.impl.upgrade.DEFAULT

class UpgradeLogInfoV2 {
    var versionName: String? = null
    var url: String? = null
    var isSuccess: Int? = -1
    var errorCode: Int? = 0
    var errorMsg: String? = null
    var errorCount: Int? = 0
    var updateCheckResult: Int? = -1
    var duration: Int? = 0
    /**
     * Reported as the target package version, taken from the response's package info.
     */
    var targetVersionName: String? = ""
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
            ", targetVersionName=" + targetVersionName +
            ", minVersion=" + minVersion +
            ", maxVersion=" + maxVersion +
        "}"
    }
}
