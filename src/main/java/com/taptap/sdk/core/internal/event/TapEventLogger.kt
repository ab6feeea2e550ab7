/*
 * Builds analytics events and hands them to TapEventQueue, keeping the per-process state the
 * events share: user id, common and dynamic properties, device parameters, a session UUID and an
 * event counter. initialize must run first, because every public entry point except
 * setAutoEventEnable and getUserId throws until it has. logEventInner checks that state on the
 * caller's thread and then builds the event bean inside a task on
 * TapEventQueue.singleThreadExecutor. The builders differ by event type: track events carry device
 * fields, identifiers and custom properties, user events carry user_id, and device events carry
 * device_id.
 */
package com.taptap.sdk.core.internal.event

import android.content.Context

import com.taptap.sdk.core.TapTapEvent
import com.taptap.sdk.core.internal.TapCoreKit
import com.taptap.sdk.core.internal.TapTapSdkInner
import com.taptap.sdk.core.internal.event.iap.InAppPurchaseManager
import com.taptap.sdk.core.internal.event.playgame.TapPlayGameDurationTracker
import com.taptap.sdk.core.internal.uitl.TapOpenlogHelper
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.exception.TapSdkException
import com.taptap.sdk.kit.internal.exception.TapSdkNotInitializedException
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.jvm.JvmStatic

import org.json.JSONObject

internal object TapEventLogger {

    private const val TAG = "TapEventLogger"
    private val LOCK = ReentrantLock()
    /**
     * Set only once, by initialize, and never reset, so validateInitialized passes for the rest of
     * the process after the first initialize.
     */
    private val initialized = AtomicBoolean(false)
    private val autoEventEnable = AtomicBoolean(false)

    private val gidInitialized = AtomicBoolean(false)

    /**
     * Filled once in initialize by TapEventParameterKit and then copied into every track event.
     * Fields like network type or remaining RAM therefore hold the values read at initialization.
     */
    private val generalParameter: JSONObject = JSONObject()

    /**
     * Created once per process, so every event from this process shares one session_uuid.
     */
    private val sessionUUID = UUID.randomUUID().toString()

    private val commonProperties = JSONObject()
    private var dynamicProperties: TapTapEvent.TapEventDynamicProperties? = null

    private var userId: String? = null
    /**
     * Incremented only in buildTrackEventBean, which runs inside executor tasks. It starts at 0
     * for each process, so the first track event gets event_index 1.
     */
    private var eventIndex: Long = 0L

    internal fun getUserId(): String? {
        return userId
    }

    @Synchronized
    @JvmStatic
    internal fun initialize(context: Context) {
        // The compareAndSet, together with @Synchronized, makes repeated calls no-ops.
        // generalParameter is therefore filled exactly once, before any track event can read it.
        if (initialized.compareAndSet(false, true)) {
            TapLogger.logi("TapTapSdk", "TapEvent initialize start")
            initGeneralParameter(context)
            initSecretParameter()
            TapPlayGameDurationTracker.initializeIfNotInitialized()
            TapOpenlogHelper.reportTechnicalLog("event__init")
            TapLogger.logi("TapTapSdk", "TapEvent initialize end")
        }
    }

    /**
     * The default userId is evaluated on the caller's thread when the call is made. An event
     * queued before setUserId or clearUser keeps the user id it was logged with.
     */
    @JvmOverloads
    internal fun logEventInner(
        eventType: TapEventType,
        eventName: String?,
        isAutomatically: Boolean,
        properties: JSONObject?,
        userId: String? = this.userId,
    ) {
        // Throws synchronously, before anything is queued, so an uninitialized call reaches the
        // caller rather than being swallowed by the executor.
        validateInitialized()
        TapLogger.logd(
            TAG,
            "logEventInner eventType = $eventType , eventName = $eventName , properties = \n$properties"
        )
        // The beans are built off the calling thread because each builder asserts it is not on the
        // main thread.
        TapEventQueue.singleThreadExecutor.execute {
            try {
                val bean = when (eventType) {
                    TapEventType.TRACK -> {
                        buildTrackEventBean(eventType, eventName, userId, isAutomatically, properties)
                    }
                    TapEventType.USER_ADD,
                    TapEventType.USER_UPDATE,
                    TapEventType.USER_INITIALISE -> {
                        buildUserEventBean(eventType, userId, properties)
                    }
                    TapEventType.DEVICE_ADD,
                    TapEventType.DEVICE_UPDATE,
                    TapEventType.DEVICE_INITIALISE -> {
                        buildDeviceEventBean(eventType, properties)
                    }
                }
                TapLogger.logi(
                    "TapTapSdk",
                    "TapEvent insert event waiting to be send , eventType[$eventType]${if (!eventName.isNullOrEmpty()) " eventName[$eventName]" else ""}."
                )
                TapEventQueue.add(bean)
            } catch (e: Exception) {
                TapLogger.loge(TAG, null, e)
            }
        }
    }

    internal fun flush() {
        validateInitialized()
        TapLogger.logd(TAG, "flush")
        TapEventQueue.flush()
    }

    internal fun setAutoEventEnable(enable: Boolean) {
        // Returns early when the value is unchanged, so the tracker and the in-app purchase
        // manager are told only about real transitions.
        if (autoEventEnable.get() == enable) {
            return
        }
        autoEventEnable.set(enable)
        TapLogger.logd(TAG, "autoEventEnable = $enable")
        TapPlayGameDurationTracker.setAutoEventEnable(enable)
        // Only the enabling path touches InAppPurchaseManager. It also needs region 1 and
        // autoIAPEventEnabled, so in any other region the purchase manager is not called here.
        if (TapTapSdkInner.getSdkOptions().region == 1) {
            if (enable && TapTapSdkInner.getSdkOptions().autoIAPEventEnabled) {
                TapLogger.logd(TAG, "InAppPurchaseManager setEnable true")
                InAppPurchaseManager.setEnableAutoLogging(true)
            }
        }
        TapLogger.logi("TapTapSdk", "TapEvent setAutoEventEnable = $enable")
    }

    internal fun setUserId(userId: String) {
        validateInitialized()
        LOCK.withLock {
            TapLogger.logd(TAG, "setUserId = $userId")
            this.userId = userId
        }
    }

    internal fun clearUser() {
        validateInitialized()
        LOCK.withLock {
            TapLogger.logd(TAG, "clearUser")
            this.userId = null
        }
    }

    internal fun addCommonProperty(key: String, value: Any) {
        validateInitialized()
        LOCK.withLock {
            TapLogger.logd(TAG, "addCommonProperty key = $key, value = $value")
            // Common properties are later merged into every track event, below dynamic and
            // per-event properties in precedence.
            commonProperties.putProperty(key, value)
        }
    }

    internal fun addCommonProperties(properties: JSONObject?) {
        validateInitialized()
        LOCK.withLock {
            TapLogger.logd(TAG, "addCommonProperties = \n$properties")
            // Properties go through filterProperties before merging; the "true" flag lets a
            // repeated key replace the stored value.
            TapCoreKit.filterProperties("addCommonProperties Error", properties)
            commonProperties.putProperties(properties, true)
        }
    }

    internal fun clearCommonProperties(vararg keys: String) {
        validateInitialized()
        LOCK.withLock {
            TapLogger.logd(TAG, "clearCommonProperty = ${keys.asList()}")
            for (key: String in keys) {
                commonProperties.remove(key)
            }
        }
    }

    internal fun clearAllCommonProperties() {
        validateInitialized()
        LOCK.withLock {
            TapLogger.logd(TAG, "clearAllCommonProperties")
            // Removes keys through the iterator so the object is emptied in place rather than
            // replaced.
            val keys: MutableIterator<String> = commonProperties.keys()
            while (keys.hasNext()) {
                keys.next()
                keys.remove()
            }
        }
    }

    internal fun registerDynamicProperties(eventDynamicProperties: TapTapEvent.TapEventDynamicProperties?) {
        validateInitialized()
        LOCK.withLock {
            TapLogger.logd(TAG, "registerDynamicProperties")
            // Passing null unregisters the provider. A non-null provider is called on the executor
            // thread each time a track event is built.
            this.dynamicProperties = eventDynamicProperties
        }
    }

    private fun isInitialized(): Boolean {
        return initialized.get()
    }

    /**
     * Throws when the user id is null or empty, so callers that need a user must run after
     * setUserId and not after clearUser.
     */
    internal fun validateUserId(methodName: String) {
        val userId = this.userId
        if (userId.isNullOrEmpty()) {
            throw TapSdkException("$methodName method called error, TapEvent.setUser method not called, please call setUser method first.")
        }
    }

    private fun initGeneralParameter(context: Context) {
        TapEventParameterKit.fillingGeneralParameter(context, this.generalParameter)
        TapLogger.logd(TAG, "init generalParameter = \n${this.generalParameter}")
    }

    private fun initSecretParameter() {
        val targetRegion = TapTapSdkInner.getSdkOptions().region
        // The query results are only logged here. Track events later read getOAID for region 0 and
        // getGAID for region 1. Any other region starts no query.
        when (targetRegion) {
            0 -> {
                TapIdentifierUtil.queryOAID { oaid ->
                    TapLogger.logd(TAG, "queryOAID = $oaid")
                }
            }
            1 -> {
                TapIdentifierUtil.queryGAID { advertisingIdInfo ->
                    TapLogger.logd(TAG, "TapGAIDUtil.queryGAID = $advertisingIdInfo")
                }
            }
        }
    }

    private fun buildDeviceEventBean(
        eventType: TapEventType,
        eventProperties: JSONObject?
    ): TapEventBean {
        // The device bean has no user_id and none of the general parameters; only device_id,
        // client_id and the caller's filtered properties.
        TapCoreKit.assertIsNotMainThread()
        val logEvent = JSONObject()
        logEvent.putProperty("type", eventType.type)
        logEvent.putProperty("client_id", TapTapSdkInner.getSdkOptions().clientId)
        // deviceId
        logEvent.putProperty("device_id", TapIdentifierUtil.getDeviceId(TapTapSdkInner.getApplicationContext()))

        val properties = logEvent.obtainJSONObject("properties")
        properties.putProperty("sdk_version", "4.3.5")
        // eventProperties
        TapCoreKit.filterProperties("DeviceEvent[${eventType}] Properties Error", eventProperties)
        properties.putProperties(eventProperties, true)
        // A null event name marks user and device beans; only track beans carry a name.
        return TapEventBean(eventType.type, null, logEvent)
    }

    private fun buildUserEventBean(
        eventType: TapEventType,
        userId: String?,
        eventProperties: JSONObject?
    ): TapEventBean {
        // The user bean has user_id but no device_id.
        TapCoreKit.assertIsNotMainThread()
        val logEvent = JSONObject()
        logEvent.putProperty("type", eventType.type)
        logEvent.putProperty("client_id", TapTapSdkInner.getSdkOptions().clientId)
        // userId
        logEvent.putProperty("user_id", userId)

        val properties = logEvent.obtainJSONObject("properties")
        properties.putProperty("sdk_version", "4.3.5")
        // eventProperties
        TapCoreKit.filterProperties("UserEvent[${eventType}] Properties Error", eventProperties)
        properties.putProperties(eventProperties, true)
        return TapEventBean(eventType.type, null, logEvent)
    }

    private fun buildTrackEventBean(
        eventType: TapEventType,
        eventName: String?,
        userId: String?,
        isAutomatically: Boolean,
        properties: JSONObject?, // custom event_properties
    ): TapEventBean {
        TapCoreKit.assertIsNotMainThread()
        // Runs on the executor, so an invalid name throws into logEventInner's catch and the event
        // is dropped.
        TapCoreKit.assertEventName(eventName)
        val logEvent = JSONObject()
        logEvent.putProperty("type", eventType.type)
        logEvent.putProperty("name", eventName)
        logEvent.putProperty("client_id", TapTapSdkInner.getSdkOptions().clientId)
        // deviceId
        logEvent.putProperty("device_id", TapIdentifierUtil.getDeviceId(TapTapSdkInner.getApplicationContext()))
        // userId
        logEvent.putProperty("user_id", userId)

        // obtainJSONObject supplies the nested "properties" object. The built-in fields below go
        // in first so the override step at the end can decide whether custom keys replace them.
        val eventProperties = logEvent.obtainJSONObject("properties")
        // 通用属性
        eventProperties.putProperties(generalParameter)
        // An empty string is stored when no GID is available, so the key is always present.
        eventProperties.putProperty("gid", TapIdentifierUtil.queryGID() ?: "")
        //指纹信息添加
        when (TapTapSdkInner.getSdkOptions().region) {
            0 -> {
                eventProperties.putProperty("oaid", TapIdentifierUtil.getOAID())
            }
            1 -> {
                eventProperties.putProperty("device_id2", TapIdentifierUtil.getGAID()?.androidAdvertiserIdValue)
            }
        }
        eventProperties.putProperty("open_id", TapIdentifierUtil.getOpenId())
        eventProperties.putProperty("android_id", TapIdentifierUtil.getAndroidID(TapTapSdkInner.getApplicationContext()))
        // tLogId
        eventProperties.putProperty("t_log_id", UUID.randomUUID().toString())
        // sessionUUid
        eventProperties.putProperty("session_uuid", sessionUUID)
        // timestamp
        val timestamp = System.currentTimeMillis()
        eventProperties.putProperty("timestamp", timestamp)

        // Two events logged back to back get consecutive values, for example 4 and 5, in the order
        // the executor runs them.
        eventIndex += 1L
        eventProperties.putProperty("event_index", eventIndex)
        // isAutomatically
        if (isAutomatically) {
            // 字段标识是否自动采集
            eventProperties.putProperty("is_automatically_log", true)
        }

        // properties - commonProperties / dynamicProperties
        val customEventProperties = JSONObject()
        // commonProperties
        customEventProperties.putProperties(commonProperties, true)
        // dynamicProperties
        val dynamics: JSONObject? = dynamicProperties?.getDynamicProperties()
        // Custom layers are merged in rising precedence: common, then dynamic, then per-event. For
        // example, common {"level":1} with event {"level":5} yields level 5.
        TapCoreKit.filterProperties("Event[${eventName}] dynamicProperties Error", dynamics)
        customEventProperties.putProperties(dynamics, true)

        // eventProperties
        TapCoreKit.filterProperties("Event[${eventName}] Properties Error", properties)
        customEventProperties.putProperties(properties, true)

        // overrideBuiltInParameters 决定自定义属性是否覆盖通用属性与固定属性
        if (TapTapSdkInner.getSdkOptions().overrideBuiltInParameters) {
            eventProperties.putProperties(customEventProperties, true)
        } else {
            eventProperties.putProperties(customEventProperties, false)
        }
        return TapEventBean(eventType.type, eventName, logEvent)
    }

    private fun validateInitialized() {
        if (!isInitialized()) {
            throw TapSdkNotInitializedException("The TapEvent has not been initialized successfully, Please call TapTapSdk.init to initialize before calling.")
        }
    }

}
