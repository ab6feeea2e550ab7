/*
 * Starts the crash library's native crash monitor once, after the main activity is created and the
 * SDK is initialised; all other lifecycle hooks are empty. The start leaves the calling thread in
 * two hops. First, a task on the core service's executor runs; it then schedules openNativeMonitor
 * on the scheduled executor after a delay read from the cache config. The started flag guards the
 * whole chain, so repeated callbacks start it at most once per instance.
 */
package gsdk.impl.crash.DEFAULT

import android.app.Activity
import android.os.Bundle

import com.bytedance.crash.CrashType
import com.bytedance.crash.Npth
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback

import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

class NativeCrashMonitorLifecycleCallback : IActivityLifecycleCallback {
    private val started = AtomicBoolean(false)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onLaunchActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onMainActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onMainActivityCreatedAfterSdkInitialized() {
        // The flag is set before the context check, so if the context is missing, this instance
        // never tries to start the monitor again.
        if (started.compareAndSet(false, true)) {
            Timber.tag("CrashService").d("NativeCrashMonitorLifecycleCallback start onMainActivityCreatedAfterSdkInitialized")
            val coreInternalService = ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)
            if (coreInternalService?.appContext != null) {
                ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)?.getExecutor(3)?.submit { scheduleNativeMonitor() }
            } else {
                Timber.tag("CrashService").e("can not start native crash monitor because context is null")
            }
        }
    }

    companion object {
        private fun scheduleNativeMonitor() {
            val coreInternalService = ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)
            if (coreInternalService != null) {
                val executorService = coreInternalService.scheduledExecutor
                if (executorService != null) {
                    // The delay comes from native_crash_delay_time in the cached gsdk_middleware
                    // object. It is 2000 ms when the cache service, the object or the key is
                    // absent. With no scheduled executor, nothing is scheduled and nothing retries
                    // later.
                    executorService.schedule(
                        { openNativeMonitor() },
                        ModuleManager.getService<ICacheService>(ICacheService::class.java)?.optJsonObject("gsdk_middleware")?.optLong("native_crash_delay_time", 2000L) ?: 2000L,
                        TimeUnit.MILLISECONDS
                    )
                }
            }
        }


        private fun openNativeMonitor() {
            try {
                Timber.tag("CrashService").d("""start native crash monitor""")
                Npth.openNativeCrashMonitor()
                // The time is read whenever the library invokes the callback, so it records that
                // moment rather than when the monitor was opened. The callback is registered for
                // CrashType.ALL.
                Npth.addAttachUserData({ crashType: CrashType? ->
                    val hashMap = HashMap<String, String>()
                    hashMap["nativeMonitorInitTime"] =
                        java.lang.Long.toString(System.currentTimeMillis())
                    hashMap
                }, CrashType.ALL)
            } catch (e: Throwable) {
                Timber.tag("CrashService").e("exception when start native monitor $e")
            }
        }
    }
}
