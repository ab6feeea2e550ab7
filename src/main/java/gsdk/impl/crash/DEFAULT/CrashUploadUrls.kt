package gsdk.impl.crash.DEFAULT

/**
 * Upload addresses of crash reports: on the GPM domain or the default monitor domain, as the
 * "monitor_domain_switch" setting says.
 */
object CrashUploadUrls {
    private const val GPM_HOST = "https://gpm.telemetry.example"
    private const val DEFAULT_HOST = "https://telemetry.example"

    private fun host(useGPMDomain: Boolean) = if (useGPMDomain) GPM_HOST else DEFAULT_HOST

    @JvmStatic
    fun getJavaCrashUploadUrl(useGPMDomain: Boolean) = host(useGPMDomain) + "/monitor/collect/c/crash"

    @JvmStatic
    fun getLaunchCrashUrl(useGPMDomain: Boolean) = host(useGPMDomain) + "/monitor/collect/c/exception"

    @JvmStatic
    fun getNativeCrashUrl(useGPMDomain: Boolean) = host(useGPMDomain) + "/monitor/collect/c/native_bin_crash"
}
