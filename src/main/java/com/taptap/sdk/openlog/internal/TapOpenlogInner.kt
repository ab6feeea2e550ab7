/*
 * Turns SDK log calls into stored log records. logInner hands each event to the single-thread
 * executor of the business or technology queue. There a builder merges the caller's properties,
 * the cached general parameters, per-event dynamic parameters and a fresh UUID log id into a
 * TapLog, wraps it in a TapLogStoreBean and adds it to that queue. init stores clientId,
 * clientToken and regionType once and then flushes both queues; TapOpenlogParameterKit also reads
 * regionType. The two builders differ only in where caller properties go: business events mix them
 * into the content list, while technology events pack them into one args JSON entry.
 */
package com.taptap.sdk.openlog.internal

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.openlog.internal.bean.TapLog
import com.taptap.sdk.openlog.internal.bean.TapLogContent
import com.taptap.sdk.openlog.internal.log.TapLogStoreBean
import com.taptap.sdk.openlog.internal.log.business.TapLogBusinessQueue
import com.taptap.sdk.openlog.internal.log.technology.TapLogTechnologyQueue
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

internal object TapOpenlogInner {
    private const val TAG = "TapTapOpenlog"

    /**
     * Flipped once by init so that only the first call has any effect; isInitialized reads it
     * without taking the lock.
     */
    private val initialized = AtomicBoolean(false)

    @Synchronized
    fun init(clientId: String, clientToken: String, regionType: Int) {
        // Later calls return here without replacing the stored credentials or flushing the queues
        // again.
        if (!initialized.compareAndSet(false, true)) return
        TapOpenlogInner.clientId = clientId
        TapOpenlogInner.clientToken = clientToken
        TapOpenlogInner.regionType = regionType
        // Both queues are flushed once, right after the three fields are assigned.
        TapLogBusinessQueue.flush()
        TapLogTechnologyQueue.flush()

        TapLogger.logd(TAG, "initialized\n" + "clientId = $clientId, regionType = $regionType")
    }

    /**
     * Computed on the first event built and reused for every later one, so values such as timezone
     * or screen size reflect that first moment, not each event.
     */
    private val generalParameter: Map<String, String>
            by lazy {
                TapOpenlogParameterKit.obtainGeneralProperties(
                    TapTapKit.context
                )
            }

    /**
     * These hold their defaults until init runs; regionType starts at 0, the value
     * TapOpenlogParameterKit checks before adding oaid.
     */
    internal var clientId: String = ""
    internal var clientToken: String = ""
    internal var regionType: Int = 0

    internal fun logInner(
        eventType: TapOpenlogType,
        sdkProject: String,
        sdkProjectVersion: String,
        action: String,
        properties: Map<*, *>?
    ) {
        when (eventType) {
            TapOpenlogType.Technology -> {
                // Building runs on the queue's own single-thread executor, so beans for one queue
                // are built and added in submission order and the device queries stay off the
                // caller's thread; any exception is logged, not thrown back.
                TapLogTechnologyQueue.singleThreadExecutor.execute {
                    try {
                        val bean = buildTechnologyBean(
                            sdkProject,
                            sdkProjectVersion,
                            action,
                            properties
                        )
                        TapLogTechnologyQueue.add(bean)
                    } catch (e: Exception) {
                        TapLogger.loge(TAG, throwable = e)
                    }
                }
            }

            TapOpenlogType.Business -> {
                TapLogBusinessQueue.singleThreadExecutor.execute {
                    try {
                        val bean =
                            buildBusinessBean(sdkProject, sdkProjectVersion, action, properties)
                        TapLogBusinessQueue.add(bean)
                    } catch (e: Exception) {
                        TapLogger.loge(TAG, throwable = e)
                    }
                }
            }

            else -> {

            }
        }
    }

    fun isInitialized(): Boolean {
        return initialized.get()
    }

    private fun buildBusinessBean(
        sdkProject: String,
        sdkProjectVersion: String,
        action: String,
        properties: Map<*, *>?
    ): TapLogStoreBean {
        val currentMs = System.currentTimeMillis()
        // Whole seconds, truncated and narrowed to Int: 1700000000999 ms gives 1700000000.
        val taplog = TapLog((currentMs / 1000L).toInt())
        val contentMap = mutableMapOf<String, String?>()

        // Only non-empty String keys with String or null values are kept; for example {"level": 3}
        // is dropped because 3 is an Int.
        properties?.let {
            it.entries.forEach { (key, value) ->
                if (key is String && key.isNotEmpty() && (value is String?)) {
                    contentMap[key] = value
                }
            }
        }

        //添加通用属性
        generalParameter.keys.forEach { key ->
            contentMap[key] = generalParameter[key]
        }

        // The same UUID goes into the content as t_log_id and into the bean as its request
        // sequence.
        val requestSeq = UUID.randomUUID().toString()
        contentMap["t_log_id"] = requestSeq

        //动态属性
        val dynamicProperties = TapOpenlogParameterKit.obtainDynamicProperties(
            TapTapKit.context,
            sdkProject,
            sdkProjectVersion
        )
        // Caller properties were inserted first, so a caller key equal to a general, dynamic,
        // t_log_id or action key is overwritten; the map keeps first-insertion order, so an
        // overwritten key stays where the caller put it.
        dynamicProperties.keys.forEach { key ->
            contentMap[key] = dynamicProperties[key]
        }

        contentMap["action"] = action

        // Content entries follow the map's insertion order, and a null caller value becomes an
        // entry with a null value.
        contentMap.keys.forEach { key ->
            taplog.content.add(
                TapLogContent(
                    key,
                    contentMap[key]
                )
            )
        }

        return TapLogStoreBean(action, currentMs, requestSeq, taplog)
    }

    private fun buildTechnologyBean(
        sdkProject: String,
        sdkProjectVersion: String,
        action: String,
        properties: Map<*, *>?
    ): TapLogStoreBean {
        val currentMs = System.currentTimeMillis()
        val taplog = TapLog((currentMs / 1000L).toInt())
        val contentMap = mutableMapOf<String, String?>()

        // Caller properties go into their own JSON object instead of the content map, so they
        // cannot collide with general or dynamic keys; org.json's put with a null value removes
        // the key, so null values are left out.
        val argsJson = JSONObject()
        properties?.let {

            it.entries.forEach { (key, value) ->
                if (key is String && key.isNotEmpty() && (value is String?)) {
                    argsJson.put(key, value)
                }
            }
        }

        //添加通用属性
        generalParameter.keys.forEach { key ->
            contentMap[key] = generalParameter[key]
        }

        val requestSeq = UUID.randomUUID().toString()
        contentMap["t_log_id"] = requestSeq

        //动态属性
        val dynamicProperties = TapOpenlogParameterKit.obtainDynamicProperties(
            TapTapKit.context,
            sdkProject,
            sdkProjectVersion
        )
        dynamicProperties.keys.forEach { key ->
            contentMap[key] = dynamicProperties[key]
        }

        contentMap["action"] = action

        contentMap.keys.forEach { key ->
            taplog.content.add(
                TapLogContent(
                    key,
                    contentMap[key]
                )
            )
        }

        // Added after the content map, so args is always the last entry; with no properties, or
        // all filtered out, it is "{}".
        taplog.content.add(TapLogContent("args", argsJson.toString()))

        return TapLogStoreBean(action, currentMs, requestSeq, taplog)
    }
}
