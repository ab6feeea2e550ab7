/*
 * Reports each location result twice with status 1: once to an all-events event and once to an
 * error-only event.
 */
@file:JvmName("LocationStatusReporter")

package gsdk.impl.main.DEFAULT

fun reportLocationStatus(errorCode: Int, errorMsg: String?) {
    // 上报所有事件
    ServiceStatusReporter.reportServiceStatus("gsdk_location_status_all", 1, errorCode, errorMsg)
    // 只上报失败事件
    ServiceStatusReporter.reportServiceStatus("gsdk_location_status_error", 1, errorCode, errorMsg)
}
