/*
 * Holds two fixed sets of log-service endpoints and hands out one set depending on
 * I18nUtils.isAmerica(). The string arrays are grouped into one UrlConfig per set when the object
 * is first initialised. logConfig and deviceRegisterUrls check the region on every call, so a
 * changed region answer takes effect on the next call without rebuilding anything.
 */
package gsdk.impl.core.DEFAULT

import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.ss.android.common.applog.UrlConfig

/**
 * 日志中台端点配置。
 *
 * 美区 vs 非美区使用 [I18nUtils] 判断。
 */
object LogEndpoints {

    // --- 美区日志配置 ---

    private val vaAppLog = arrayOf("https://log-us.telemetry.example/service/2/app_log/")

    private val vaRtAppLog = arrayOf("https://rtlog-us.telemetry.example/service/2/app_log/")

    /**
     * These va lists put the log host first, whereas the matching nonTt alert-check and
     * device-register lists put the quic host first.
     */
    private val vaAlertCheck = arrayOf(
        "https://log-us.telemetry.example/service/2/app_alert_check/",
        "https://quic-us.telemetry.example/service/2/app_alert_check/",
        "https://backup-us.telemetry.example/service/2/app_alert_check/",
    )

    /**
     * This array object is itself what deviceRegisterUrls returns, not a copy, as with
     * nonTtDeviceRegister. Writing into the returned array therefore changes this list for later
     * callers.
     */
    private val vaDeviceRegister = arrayOf(
        "https://log-us.telemetry.example/service/2/device_register/",
        "https://quic-us.telemetry.example/service/2/device_register/",
        "https://backup-us.telemetry.example/service/2/device_register/",
    )

    /**
     * vaAppLogAlt lists the same single address as vaAppLog but is a separate array, passed in its
     * own UrlConfig slot.
     */
    private val vaAppLogAlt = arrayOf("https://log-us.telemetry.example/service/2/app_log/")

    // --- 非美区日志配置 ---

    private val nonTtAppLog = arrayOf(
        "https://log-intl.telemetry.example/service/2/app_log/",
        "https://log-intl.telemetry-alt.example/service/2/app_log/",
    )

    private val nonTtRtAppLog = arrayOf("https://rtlog-intl.telemetry.example/service/2/app_log/")

    private val nonTtAlertCheck = arrayOf(
        "https://quic-intl.telemetry.example/service/2/app_alert_check/",
        "https://log-intl.telemetry.example/service/2/app_alert_check/",
        "https://backup-intl.telemetry.example/service/2/app_alert_check/",
    )

    private val nonTtDeviceRegister = arrayOf(
        "https://quic-intl.telemetry.example/service/2/device_register/",
        "https://log-intl.telemetry.example/service/2/device_register/",
        "https://backup-intl.telemetry.example/service/2/device_register/",
    )

    private val nonTtAppLogAlt = arrayOf(
        "https://log-intl.telemetry.example/service/2/app_log/",
        "https://log-intl.telemetry-alt.example/service/2/app_log/",
    )

    // --- UrlConfig 实例 ---

    private val vaConfig = UrlConfig(
        vaAppLog,
        vaRtAppLog,
        vaDeviceRegister,
        vaAlertCheck,
        "https://log-us.telemetry.example/service/2/log_settings/",
        vaAppLogAlt,
        "https://log-us.telemetry.example/service/2/log_settings/",
        "https://profile-us.telemetry.example"
    )

    /**
     * The same log_settings address fills both of the two single-string slots, as in vaConfig;
     * which slot means what follows the UrlConfig constructor's parameter order.
     */
    private val nonTtConfig = UrlConfig(
        nonTtAppLog,
        nonTtRtAppLog,
        nonTtDeviceRegister,
        nonTtAlertCheck,
        "https://log-intl.telemetry.example/service/2/log_settings/",
        nonTtAppLogAlt,
        "https://log-intl.telemetry.example/service/2/log_settings/",
        "https://profile-intl.telemetry.example"
    )

    /**
     * 根据当前区域获取对应的 [UrlConfig]。
     */
    fun logConfig(): UrlConfig =
        if (I18nUtils.isAmerica()) vaConfig else nonTtConfig

    /**
     * 根据当前区域获取 device register URL 列表。
     */
    fun deviceRegisterUrls(): Array<String> =
        if (I18nUtils.isAmerica()) vaDeviceRegister else nonTtDeviceRegister
}
