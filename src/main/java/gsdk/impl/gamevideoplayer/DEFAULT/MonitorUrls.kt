package gsdk.impl.gamevideoplayer.DEFAULT

class MonitorUrls : AppInfoProvider() {
    /**
     * Monitor settings endpoint; h() supplies the collect endpoint.
     */
    override fun g(): List<String> {
        return listOf("https://telemetry.example/monitor/appmonitor/v2/settings")
    }

    override fun h(): List<String> {
        return listOf("https://telemetry.example/monitor/collect/")
    }
}
