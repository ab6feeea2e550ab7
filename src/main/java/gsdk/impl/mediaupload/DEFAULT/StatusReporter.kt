/*
 * Reports an error as status 1 under two monitor event names, the error one and the all-status
 * one, with the same code and message.
 */
package gsdk.impl.mediaupload.DEFAULT

object StatusReporter {

    @JvmStatic
    fun reportError(errorCode: Int, errorMessage: String) {
        MonitorReporter.reportMonitor(
            "gsdk_mediaupload_status_error",
            1,
            errorCode,
            errorMessage
        )

        MonitorReporter.reportMonitor(
            "gsdk_mediaupload_status_all",
            1,
            errorCode,
            errorMessage
        )
    }
}
