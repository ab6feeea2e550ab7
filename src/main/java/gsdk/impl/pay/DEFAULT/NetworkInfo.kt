package gsdk.impl.pay.DEFAULT

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.bytedance.ttgame.library.module_manager.ModuleManager

/**
 * Device and network facts sent with the pay events.
 */
object NetworkInfo {
    private const val PLAY_STORE_PACKAGE = "com.android.vending"

    /**
     * Version name of the Play Store app; empty when it is not installed.
     */
    @JvmStatic
    fun getGooglePlayVersion(context: Context?): String {
        return try {
            // Any lookup failure, a missing package included, gives an empty string.
            context?.packageManager?.getPackageInfo(PLAY_STORE_PACKAGE, 0)?.versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun isVpnEnabled(context: Context?): Boolean {
        // False when capabilities are unknown, such as when there is no active network.
        return capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
    }

    @JvmStatic
    fun isProxyEnabled(context: Context?): Boolean {
        // Reads the JVM http.proxyHost property. An unset or empty value means no proxy.
        return !System.getProperty("http.proxyHost").isNullOrEmpty()
    }

    /**
     * "wifi", "mobile", "ethernet", "other", or "none" without a network.
     */
    @JvmStatic
    fun connectionType(): String {
        val caps = capabilities(ModuleManager.appContext) ?: return "none"
        // Order matters when several transports are present: Wi-Fi wins over cellular, and
        // cellular over ethernet.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    private fun capabilities(context: Context?): NetworkCapabilities? {
        return try {
            // A null context or a missing service gives null. Any exception, e.g. a permission
            // failure, also gives null.
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            manager?.getNetworkCapabilities(manager.activeNetwork)
        } catch (e: Exception) {
            null
        }
    }
}
