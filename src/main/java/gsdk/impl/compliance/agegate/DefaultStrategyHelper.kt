/*
 * Supplies fallback age-gate parameters from the device's country. The country code comes from the
 * location service, or from the default locale when that code is null or empty. The code is looked
 * up in fixed tables for window type and age limit, and a miss gives -1. The cooling duration is a
 * constant 24 hours in seconds. The manager calls these only when cloud config and stored values
 * give nothing.
 */
package gsdk.impl.compliance.agegate

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 默认策略：根据本地地理信息提供默认参数（国家码 -> 窗口类型/年龄门槛）   
 */
class DefaultStrategyHelper {
    companion object {

        /**
         * Both tables hold the same country codes, so a code hits both or neither. An unlisted
         * country yields -1 for both, which makes getShouldShowAgeConfirmInfo return false and
         * processAgeGateParams skip the cooling check.
         */
        private val windowTypeByCountry: Map<String, Int> = mapOf(
            // 6: 韩国
            "KR" to 6,
            // 1: 欧洲
            "AT" to 1,"BE" to 1,"BG" to 1,"CY" to 1,"HR" to 1,"CZ" to 1,
            "DK" to 1,"EE" to 1,"FI" to 1,"FR" to 1,"GR" to 1,"HU" to 1,
            "IE" to 1,"IT" to 1,"LV" to 1,"LT" to 1,"LU" to 1,"MT" to 1,
            "NL" to 1,"PL" to 1,"PT" to 1,"RO" to 1,"SK" to 1,"SI" to 1,
            "ES" to 1,"SE" to 1,"GB" to 1,"LI" to 1,"IS" to 1,"NO" to 1,
            "CH" to 1,
            // 5: 亚太、非洲与中东等地区
            "TH" to 5,"VN" to 5,"IL" to 5,"JP" to 5,"AU" to 5,"CA" to 5,
            "EG" to 5,"MY" to 5,"PH" to 5,"QA" to 5,"ZA" to 5,"TN" to 5,"UG" to 5,
            "UA" to 5,"IN" to 5,"HK" to 5,"MO" to 5,"TW" to 5,"NZ" to 5,"SG" to 5,"TR" to 5,
            "AE" to 5,"ID" to 5,"RU" to 5,
            // BR、CO、MX、AR、CR、PE、PA 为拉丁美洲，采用 5
            "BR" to 5,"CO" to 5,"MX" to 5,"AR" to 5,"CR" to 5,"PE" to 5,"PA" to 5
        )

        private val ageLimitByCountry: Map<String, Int> = mapOf(
            "KR" to 14,
            // 欧洲
            "AT" to 16,"BE" to 16,"BG" to 16,"CY" to 16,"HR" to 16,"CZ" to 16,
            "DK" to 16,"EE" to 16,"FI" to 16,"FR" to 16,"GR" to 16,"HU" to 16,
            "IE" to 16,"IT" to 16,"LV" to 16,"LT" to 16,"LU" to 16,"MT" to 16,
            "NL" to 16,"PL" to 16,"PT" to 16,"RO" to 16,"SK" to 16,"SI" to 16,
            "ES" to 16,"SE" to 16,"GB" to 16,"LI" to 16,"IS" to 16,"NO" to 16,
            "CH" to 16,
            // 13：TH、IL、VN、JP、AU、CA、EG、MY、PH、QA、ZA、TN、UG、UA、IN、HK、MO、TW、NZ、SG、TR、AE
            "TH" to 13,"IL" to 13,"VN" to 13,"JP" to 13,"AU" to 13,"CA" to 13,
            "EG" to 13,"MY" to 13,"PH" to 13,"QA" to 13,"ZA" to 13,"TN" to 13,"UG" to 13,
            "UA" to 13,"IN" to 13,"HK" to 13,"MO" to 13,"TW" to 13,"NZ" to 13,"SG" to 13,"TR" to 13,
            "AE" to 13,
            // 14：ID、RU
            "ID" to 14,"RU" to 14,
            // 18：BR、CO、MX、AR、CR、PE、PA
            "BR" to 18,"CO" to 18,"MX" to 18,"AR" to 18,"CR" to 18,"PE" to 18,"PA" to 18
        )

        /**
         * Only the service is resolved once; the location info itself is fetched again on every
         * call.
         */
        private val locationServiceLazy = lazy {
            ModuleManager.getService(ILocationCommonService::class.java)!!
        }

        /**
         * 24 hours converts to 86400 seconds, which fits an Int exactly.
         */
        private val gateCdSeconds = TimeUnit.HOURS.toSeconds(24).toInt()

        private fun locationService() = locationServiceLazy.value

        /**
         * A null location falls through the safe call to the locale. Example: no location code
         * with locale country FR gives 1; an unlisted code such as US gives -1.
         */
        fun getWindowTypeDefault(): Int {
            val location = locationService().getLocationInfo(ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext())
            var countryCode = location?.countryCode
            if (countryCode.isNullOrEmpty()) {
                countryCode = Locale.getDefault().country
            }
            AgeGateLogger.logDebug(
                "DefaultStrategyHelper",
                "windowTypeDefaultStrategy ->location:$location, countryCode:$countryCode"
            )

            val windowTypeDefault = windowTypeByCountry[countryCode] ?: run {
                AgeGateLogger.logDebug(
                    "DefaultStrategyHelper",
                    "windowTypeDefaultStrategy -> not hit local strategy, return default value : TYPE_CHECK_BOX_DEFAULT_NOT_SELECTED"
                )
                -1
            }
            AgeGateLogger.logDebug(
                "DefaultStrategyHelper",
                "windowTypeDefaultStrategy -> location:$location, countryCode:$countryCode, return value:$windowTypeDefault"
            )
            return windowTypeDefault
        }

        /**
         * Resolves the country the same way as getWindowTypeDefault. Example: KR gives 14, ID
         * gives 14, GB gives 16, and an unlisted code gives -1.
         */
        fun getAgeLimitDefault(): Int {
            val location = locationService().getLocationInfo(ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext())
            var countryCode = location?.countryCode
            if (countryCode.isNullOrEmpty()) {
                countryCode = Locale.getDefault().country
            }
            val ageLimitDefault = ageLimitByCountry[countryCode] ?: run {
                AgeGateLogger.logDebug(
                    "DefaultStrategyHelper",
                    "ageLimitDefaultStrategy -> not hit local strategy, return default value : -1"
                )
                -1
            }
            AgeGateLogger.logDebug(
                "DefaultStrategyHelper",
                "ageLimitDefaultStrategy -> location:$location, countryCode:$countryCode, return value:$ageLimitDefault"
            )
            return ageLimitDefault
        }

        /**
         * Always returns 86400 and ignores location; isInCoolingPeriod uses it only when all three
         * cloud values are 0.
         */
        fun getGateCdDefault(): Int {
            val gateCdDefault = gateCdSeconds
            AgeGateLogger.logDebug(
                "DefaultStrategyHelper",
                "gateCDDefaultStrategy -> return value:$gateCdDefault"
            )
            return gateCdDefault
        }
    }
}
