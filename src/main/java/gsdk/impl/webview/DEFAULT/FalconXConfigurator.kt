/*
 * Builds a configuration through a chained builder fed the app context, a fixed region string, the
 * Gecko host and access key, one URL pattern, the offline root directory as a file Uri and the
 * device id, then keeps a client made from it.
 */
package gsdk.impl.webview.DEFAULT

import android.content.Context
import android.net.Uri
import com.bytedance.ttgame.gecko.GsdkGeckoConfig
import java.io.File
import java.util.regex.Pattern

class FalconXConfigurator {
    /**
     * Stays null until initFalconX runs; each call replaces it with a newly built client.
     */
    var falconXClient: com.bytedance.falconx.f? = null

    fun initFalconX(context: Context) {
        val config = com.bytedance.falconx.g_2.a_2(context)
            .e("CN")
            .b(GsdkGeckoConfig.host())
            .c(GsdkGeckoConfig.getGeckoAdAccessKey())
            .a(arrayListOf(Pattern.compile(".*cdn-assets.example/obj/")))
            .b(arrayListOf(Uri.fromFile(File(GsdkGeckoConfig.offlineRootDir(context)))))
            .d(SdkInfoProvider.getDeviceId())
            .a()

        // 初始化FalconX并传入刚刚创建的FalconXConfig
        falconXClient = com.bytedance.falconx.f(config)
    }
}
