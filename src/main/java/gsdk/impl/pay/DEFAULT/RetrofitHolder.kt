package gsdk.impl.pay.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

/**
 * One client of the SDK server for the pay calls, made on first use.
 */
object RetrofitHolder {
    @Volatile
    private var client: IRetrofit? = null

    @JvmStatic
    fun getClient(): IRetrofit {
        // The volatile read skips the lock once the client exists. The second check inside stops
        // two threads from making two clients.
        return client ?: synchronized(this) {
            // With no IRetrofitService registered this throws and nothing is cached, so the next
            // call tries again.
            client ?: ModuleManager.getService(IRetrofitService::class.java)!!
                    .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).also { client = it }
        }
    }
}
