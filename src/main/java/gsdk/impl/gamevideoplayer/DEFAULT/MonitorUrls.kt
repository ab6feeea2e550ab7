/*
 * Makes the app-info provider concrete by returning fixed endpoint lists for monitor settings and
 * report collection.
 */
package gsdk.impl.gamevideoplayer.DEFAULT

class MonitorUrls : AppInfoProvider() {
    /**
     * Monitor settings endpoint; getDefaultReportUrls() supplies the collect endpoint.
     */
    override fun getConfigUrls(): List<String> {
        return listOf("https://telemetry.example/monitor/appmonitor/v2/settings")
    }

    override fun getDefaultReportUrls(): List<String> {
        return listOf("https://telemetry.example/monitor/collect/")
    }
}
