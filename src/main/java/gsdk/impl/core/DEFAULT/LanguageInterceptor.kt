/*
 * Rewrites the language query parameter of outgoing passport requests before they continue down
 * the interceptor chain. intercept reads the URL, picks a new language value, and builds a copy of
 * the request through replaceLanguage; any other request passes through unchanged. For Chinese, a
 * stored int preference chooses between "zh" and "zh-Hant", and when that value is 0 the system
 * locale's country decides.
 */
package gsdk.impl.core.DEFAULT

import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService

import java.util.Locale

/**
 * 网络工具：
 * - HTTP 请求拦截器 [Interceptor] + 语言切换
 */

class LanguageInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain?): SsResponse<*>? {
        val originalUrl = chain?.request()?.url
        // With no chain or no URL, nothing is sent on and null is returned.
        if (chain != null && originalUrl != null) {
            val originalHttpUrl = Uri.parse(originalUrl)
            var originalRequest: Request = chain.request()
            // Only paths containing "passport" are rewritten; any other request proceeds as it
            // came in.
            if (originalHttpUrl.path?.contains("passport") == true) {
                if ("zh" == originalHttpUrl.getQueryParameter("language")) {
                    val sharedPreferences = SpUtil.getSharedPreferences(
                        "language_config",
                        ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)?.appContext,
                        0
                    )
                    // A stored value of 0 defers to the device: country "CN" gets "zh", and any
                    // other country gets "zh-Hant".
                    if (sharedPreferences == 0) {
                        // Resources.getSystem() reflects the device-wide configuration, not a
                        // locale the app may have set for itself.
                        val currentLocale = currentLocale(Resources.getSystem().configuration)
                        if ("CN" == currentLocale?.country) {
                            originalRequest = chain.request().newBuilder()
                                .url(replaceLanguage(originalUrl, "zh")).build()
                        } else {
                            originalRequest = chain.request().newBuilder()
                                .url(replaceLanguage(originalUrl, "zh-Hant")).build()
                        }
                    } else {
                        // Any other stored value is read directly: 2 gives "zh", and anything
                        // else, such as 1, gives "zh-Hant".
                        originalRequest = chain.request().newBuilder().url(
                            replaceLanguage(
                                originalUrl,
                                if (2 != sharedPreferences) "zh-Hant" else "zh"
                            )
                        ).build()
                    }
                } else if ("in" == originalHttpUrl.getQueryParameter("language")) {
                    // The code "in" is swapped for "id", so language=in becomes language=id.
                    originalRequest =
                        chain.request().newBuilder().url(replaceLanguage(originalUrl, "id")).build()
                }
            }
            return chain.proceed(originalRequest)
        }
        return null
    }

    /**
     * Replaces the value of every language parameter, whether it follows ? or &, up to the next &.
     * For example, "/passport/a?x=1&language=zh&y=2" with "zh-Hant" becomes
     * "/passport/a?x=1&language=zh-Hant&y=2". Null or empty input is returned as is.
     */
    private fun replaceLanguage(url: String?, language: String?): String? {
        return if (TextUtils.isEmpty(url)) {
            url
        } else {
            var replaceAllUrl = url?.replace(("([?]language=[^&]*)").toRegex(), "?language=$language")
            replaceAllUrl = replaceAllUrl?.replace(("([&]language=[^&]*)").toRegex(), "&language=$language")
            replaceAllUrl
        }
    }

    /**
     * On API 24 and above the first entry of the locale list is taken; below that, the single
     * legacy locale field is used.
     */
    private fun currentLocale(config: Configuration): Locale? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.locales[0] else config.locale
    }

    companion object
}
