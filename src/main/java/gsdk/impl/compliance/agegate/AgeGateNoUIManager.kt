/*
 * Decides whether the age gate is passed and remembers the result in the app's private
 * preferences. Window type and age limit come from cloud config, then from the stored value, then
 * from country defaults. checkAgeGate compares them with the stored pair and resets the pass
 * status, the re-enter chance and the cooling start when either changes. judgeAgeGate fetches the
 * server timestamp asynchronously, caches it in memory and reports through AgeGateCallback whether
 * cooling is active. modifyAgeGate records an outcome and, for a failed one, starts cooling from
 * that cached timestamp, so it relies on a successful judgeAgeGate earlier in the same process.
 */
package gsdk.impl.compliance.agegate

import android.content.Context
import android.content.SharedPreferences

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.compliance.impl.agegate.R
import com.bytedance.ttgame.module.compliance.impl.agegate.entity.ServerTimestampResponse
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

/**
 * Singleton: the constructor is private and every companion helper delegates to the single eagerly
 * created instance.
 */
class AgeGateNoUIManager private constructor() {
    companion object {
        val instance = AgeGateNoUIManager()

        /**
         * Resolved on the first preference access, so the main service must be registered by then;
         * Kotlin's default lazy mode synchronizes that first initialisation.
         */
        private val prefsLazy = lazy {
            ModuleManager.getService(IMainInternalService::class.java)!!
                .getAppContext()
                .getSharedPreferences("tt_game", Context.MODE_PRIVATE)
        }
        /**
         * Built once against the SDK server URL, on the first judgeAgeGate call.
         */
        private val retrofitLazy = lazy {
            ModuleManager.getService(IRetrofitService::class.java)!!
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        }

        /**
         * The window type and age limit stored under these keys are the pair checkAgeGate compares
         * against, and also the fallback getWindowType and getAgeLimit use when cloud returns 0.
         */
        private const val PREF_WINDOW_TYPE = "ttgame_age_gate_type"
        private const val PREF_AGE_LIMIT = "ttgame_age_gate_limit"
        private const val PREF_AGE_GATE_PASS_STATUS = "ttgame_age_gate_status"
        private const val PREF_EXTERNAL_RETRY_COUNT = "ttgame_age_gate_repeat_cnt"
        private const val PREF_COOLING_PERIOD_START_TIMESTAMP = "ttgame_age_gate_cooling_period_start_timestamp"
        private const val KEY_AGE_GATE_HAVE_REENTER_CHANCE = "key_age_gate_have_reenter_chance"

        private const val TAG = "AgeGateNoUIManager"

        /**
         * Returns the stored pass status only while the current window type and age limit equal
         * the stored pair. Otherwise it stores the new pair, marks the gate not passed and returns
         * false. Because the getters fall back to the stored values when cloud returns 0, an unset
         * cloud config never counts as a change once a pair is stored.
         */
        @JvmStatic
        fun checkAgeGate(forceRetake: Boolean, restrictedTime: String?): Boolean {
            // On first launch both reads give -1. If cloud returns 0 and the country is unlisted,
            // the defaults are also -1, so the pair matches and the stored status false is
            // returned without writing anything.
            val cachedWindowType = instance.prefs.getInt(PREF_WINDOW_TYPE, -1)
            val cachedAgeLimit = instance.prefs.getInt(PREF_AGE_LIMIT, -1)
            val currentWindowType = getWindowType()
            val currentAgeLimit = getAgeLimit()

            return if (currentWindowType == cachedWindowType && currentAgeLimit == cachedAgeLimit) {
                val isPassed = instance.prefs.getBoolean(PREF_AGE_GATE_PASS_STATUS, false)
                AgeGateEventLogger.reportIsPassed(isPassed, forceRetake, restrictedTime)
                isPassed
            } else {
                // The counter reads -1 when absent, so the first change stores 0 and the second
                // stores 1. Each apply updates the in-memory values at once and writes them to
                // disk in the background.
                val times = instance.prefs.getInt(PREF_EXTERNAL_RETRY_COUNT, -1)
                instance.prefs.edit().putInt(PREF_EXTERNAL_RETRY_COUNT, times + 1).apply()
                instance.prefs.edit().putInt(PREF_WINDOW_TYPE, currentWindowType).apply()
                instance.prefs.edit().putInt(PREF_AGE_LIMIT, currentAgeLimit).apply()
                instance.prefs.edit().putBoolean(PREF_AGE_GATE_PASS_STATUS, false).apply()
                // 配置变化时重置：重新获得一次重进机会，冷却期重置为0
                instance.setHaveReenterChance(true)
                instance.setCoolingPeriodStartTimestamp(0L)
                false
            }
        }

        /**
         * Stores forceRetake itself as the pass status. It then sets the cooling start to the
         * in-memory server timestamp when forceRetake is false, and to 0 otherwise. A start of 0
         * never counts as cooling, so a false result recorded before any successful judgeAgeGate
         * in this process starts no cooling.
         */
        @JvmStatic
        fun modifyAgeGate(forceRetake: Boolean, isPop: Boolean, restrictedTime: String?) {
            instance.prefs.edit().putBoolean(PREF_AGE_GATE_PASS_STATUS, forceRetake).apply()
            if (!forceRetake) {
                // 不合规的情况，设置冷却期起始时间戳
                // 优先使用成功获取到的服务器时间并持久化；无则置为0
                val timestamp = instance.cachedTimestamp
                if (timestamp > 0) {
                    instance.setCoolingPeriodStartTimestamp(timestamp)
                    AgeGateLogger.logDebug(TAG, "modifyAgeGate -> setAgeGateCoolingPeriodStartTimeStamp:$timestamp")
                } else {
                    instance.setCoolingPeriodStartTimestamp(0L)
                    AgeGateLogger.logDebug(TAG, "modifyAgeGate -> setAgeGateCoolingPeriodStartTimeStamp:0")
                }
            } else {
                instance.setCoolingPeriodStartTimestamp(0L)
                AgeGateLogger.logDebug(TAG, "modifyAgeGate -> setAgeGateCoolingPeriodStartTimeStamp:0")
            }
            AgeGateEventLogger.reportIsRequired(forceRetake, isPop, restrictedTime)
        }

        /**
         * Returns at once and reports later through the callback. If the callback is null, results
         * reach only the event logger. A success body goes on to processAgeGateParams, and a body
         * with isSuccess false maps its code through ErrorCodeMapper. A null response or body and
         * a transport failure both build the error with the fixed codes -473001 and -3000 and the
         * localized network error text.
         */
        @JvmStatic
        fun judgeAgeGate(isManualTrigger: Boolean, callback: AgeGateCallback?) {
            AgeGateLogger.logDebug(TAG, "judgeAgeGate -> callback:$callback")
            AgeGateEventLogger.reportJudgeAllAgeGate(isManualTrigger)
            val serverTimeApi = instance.retrofit.create(ServerTimeApi::class.java)
            serverTimeApi.fetchClientIp().enqueue(object : Callback<ServerTimestampResponse> {
                override fun onResponse(call: Call<ServerTimestampResponse>, response: SsResponse<ServerTimestampResponse>?) {
                    AgeGateLogger.logDebug(TAG, "judgeAgeGate -> getServerTimeStamp onResponse, response: ${response?.body()}")
                    val data = response?.body()
                    if (response != null && data != null) {
                        if (data.isSuccess) {
                            instance.processAgeGateParams(data.data.timestamp, isManualTrigger, callback)
                        } else {
                            AgeGateLogger.logDebug(TAG, "judgeAgeGate -> getServerTimeStamp fail, code:${data.code}, message:${data.message}")
                            val error = GSDKError(
                                ErrorCodeMapper.map(data.code),
                                data.message,
                                data.code,
                                data.message
                            )
                            AgeGateEventLogger.reportJudgeFail(data.code, data.message, isManualTrigger)
                            callback?.onError(error)
                        }
                    } else {
                        AgeGateLogger.logDebug(TAG, "judgeAgeGate -> getServerTimeStamp fail, return data is null")
                        val errorMsg = ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext().getString(R.string.gsdk_account_network_error)
                        val error = GSDKError(-473001, errorMsg, -3000, errorMsg)
                        AgeGateEventLogger.reportJudgeFail(-473001, errorMsg, isManualTrigger)
                        callback?.onError(error)
                    }
                }

                override fun onFailure(call: Call<ServerTimestampResponse>, t: Throwable?) {
                    AgeGateLogger.logDebug(TAG, "judgeAgeGate -> getServerTimeStamp onFailure, message: $t")
                    val iCoreInternalService = ModuleManager.getService(ICoreInternalService::class.java)!!
                    val application = iCoreInternalService.getAppContext()
                    val errorMsg = application.getResources().getString(R.string.gsdk_account_network_error)
                    val error = GSDKError(
                        -473001,
                        errorMsg,
                        -3000,
                        t?.message ?: ""
                    )
                    // Here the event logger gets -3000, whereas the null-body branch reports
                    // -473001.
                    AgeGateEventLogger.reportJudgeFail(-3000, t?.message ?: "", isManualTrigger)
                    callback?.onError(error)
                }
            })
        }

        /**
         * Cloud value 0 means unset: the stored limit is used if one exists, else the country
         * default. Example: cloud 0 with 16 stored gives 16; cloud 0 with nothing stored and
         * country BR gives 18; cloud 13 gives 13 whatever is stored.
         */
        @JvmStatic
        fun getAgeLimit(): Int {
            var ageLimitFromCloud = instance.fetchAgeLimitFromCloud()
            if (ageLimitFromCloud == 0) {
                ageLimitFromCloud = if (instance.prefs.getInt(PREF_AGE_LIMIT, -1) != -1) {
                    instance.prefs.getInt(PREF_AGE_LIMIT, -1)
                } else {
                    DefaultStrategyHelper.getAgeLimitDefault()
                }
            }
            return ageLimitFromCloud
        }

        /**
         * Uses the same order as getAgeLimit, applied to the gate type: cloud value, then the
         * stored value, then the country default.
         */
        @JvmStatic
        fun getWindowType(): Int {
            var gateTypeFromCloud = instance.fetchGateTypeFromCloud()
            if (gateTypeFromCloud == 0) {
                gateTypeFromCloud = if (instance.prefs.getInt(PREF_WINDOW_TYPE, -1) != -1) {
                    instance.prefs.getInt(PREF_WINDOW_TYPE, -1)
                } else {
                    DefaultStrategyHelper.getWindowTypeDefault()
                }
            }
            return gateTypeFromCloud
        }

        /**
         * True only for window type 4, after any fallback inside getWindowType has been applied.
         */
        @JvmStatic
        fun getCheckboxDefaultStatus(): Boolean {
            AgeGateLogger.logDebug(TAG, "getCheckboxDefaultStatus")
            val windowType = getWindowType()
            val result = windowType == 4
            AgeGateLogger.logDebug(TAG, "getCheckboxDefaultStatus -> windowType:$windowType, result:$result")
            return result
        }

        /**
         * False only when the resolved type is -1. Example: cloud -1, or cloud 0 with nothing
         * stored and an unlisted country.
         */
        @JvmStatic
        fun getShouldShowAgeConfirmInfo(): Boolean {
            AgeGateLogger.logDebug(TAG, "getShouldShowAgeConfirmInfo")
            val windowType = getWindowType()
            val result = windowType != -1
            AgeGateLogger.logDebug(TAG, "getShouldShowAgeConfirmInfo -> windowType:$windowType, result:$result")
            return result
        }

        /**
         * Defaults to true when never written; checkAgeGate sets it back to true whenever the
         * window type or age limit changes.
         */
        fun hasReenterChance(): Boolean = instance.hasReenterChance()

        fun setHaveReenterChance(haveReenterChance: Boolean) = instance.setHaveReenterChance(haveReenterChance)

        /**
         * The last server time received in this process, 0 before the first.
         */
        val currentTimestamp: Long
            get() = instance.getCurrentTimestamp()
    }

    fun getCurrentTimestamp(): Long = cachedTimestamp

    /**
     * Held only in memory. processAgeGateParams writes it before invoking the callback, and
     * modifyAgeGate reads it as the cooling start.
     */
    private var cachedTimestamp: Long = 0L

    private val prefs: SharedPreferences
        get() = prefsLazy.value

    private val retrofit: IRetrofit
        get() = retrofitLazy.value

    fun setHaveReenterChance(haveReenterChance: Boolean) {
        prefs.edit().putBoolean(KEY_AGE_GATE_HAVE_REENTER_CHANCE, haveReenterChance).apply()
    }

    fun hasReenterChance(): Boolean = prefs.getBoolean(KEY_AGE_GATE_HAVE_REENTER_CHANCE, true)

    /**
     * Each read goes to the cloud service, and the value must be an Int or the cast throws.
     * Callers treat 0 as unset and -1 as a distinct value.
     */
    private fun fetchAgeLimitFromCloud(): Int = ModuleManager.getService(ICloudService::class.java)!!.fetchValue("age_limit") as Int

    private fun fetchGateTypeFromCloud(): Int = ModuleManager.getService(ICloudService::class.java)!!.fetchValue("gate_type") as Int

    private fun fetchGateCdFromCloud(): Int = ModuleManager.getService(ICloudService::class.java)!!.fetchValue("gate_cd") as Int

    /**
     * If all three cloud values are -1, there is never any cooling. If all three are 0, the
     * 24-hour default CD applies; any other mix uses the cloud CD as it is. Cooling holds when a
     * start is stored and the current timestamp is before start plus CD, so both must share one
     * unit. Example: start 1000 with CD 86400 gives true at 50000 and false at 90000.
     */
    private fun isInCoolingPeriod(currentTimestamp: Long): Boolean {
        val windowTypeFromCloud = fetchGateTypeFromCloud()
        val ageLimitFromCloud = fetchAgeLimitFromCloud()
        val gateCDFromCloud = fetchGateCdFromCloud()

        if (windowTypeFromCloud == -1 && ageLimitFromCloud == -1 && gateCDFromCloud == -1) {
            val msg = "judgeIsInCoolingPeriod -> not configured, " +
                    "currentTimestamp:${currentTimestamp}, " +
                    "windowTypeFromCloud:${windowTypeFromCloud}, " +
                    "ageLimitFromCloud:${ageLimitFromCloud}, " +
                    "gateCDFromCloud:${gateCDFromCloud}, " +
                    "result:false"
            AgeGateLogger.logDebug(TAG, msg)
            return false
        } else {
            val gateCd = if (windowTypeFromCloud == 0 && ageLimitFromCloud == 0 && gateCDFromCloud == 0) {
                DefaultStrategyHelper.getGateCdDefault()
            } else {
                gateCDFromCloud
            }
            val coolingPeriodStartTimestamp = getCoolingPeriodStartTimestamp()
            val condition1 = coolingPeriodStartTimestamp > 0
            val condition2 = currentTimestamp < (coolingPeriodStartTimestamp + gateCd)
            val result = condition1 && condition2
            val msg = "judgeIsInCoolingPeriod -> currentTimestamp:${currentTimestamp}, " +
                    "coolingPeriodStartTimestamp:${coolingPeriodStartTimestamp}, " +
                    "windowTypeFromCloud:${windowTypeFromCloud}, " +
                    "ageLimitFromCloud:${ageLimitFromCloud}, " +
                    "gateCDFromCloud:${gateCDFromCloud}, " +
                    "gateCD:${gateCd}, " +
                    "result:$result"
            AgeGateLogger.logDebug(TAG, msg)
            return result
        }
    }

    /**
     * Caches the timestamp first so a later modifyAgeGate can start cooling from it. When both
     * window type and age limit are -1, the cooling check is skipped and false is reported.
     * Otherwise isInCoolingPeriod decides, reading the raw cloud values again instead of the
     * fallback values just resolved.
     */
    private fun processAgeGateParams(
        currentTimestamp: Long,
        isManualTrigger: Boolean,
        callback: AgeGateCallback?
    ) {
        cachedTimestamp = currentTimestamp
        val windowType = getWindowType()
        val ageLimit = getAgeLimit()
        AgeGateEventLogger.reportJudgeSuccess(isManualTrigger)
        if (windowType == -1 && ageLimit == -1) {
            AgeGateLogger.logDebug(
                TAG,
                "processAgeGateParams -> 1, windowType:${windowType}, ageLimit:${ageLimit}, isInCoolingPeriod:false"
            )
            AgeGateEventLogger.reportIsInCd(false, isManualTrigger, windowType.toString())
            callback?.onJudgeResult(currentTimestamp, windowType, ageLimit, false)
        } else {
            val isInCoolingPeriod = isInCoolingPeriod(currentTimestamp)
            AgeGateLogger.logDebug(
                TAG,
                "processAgeGateParams -> 2, windowType:${windowType}, ageLimit:${ageLimit}, isInCoolingPeriod:${isInCoolingPeriod}"
            )
            AgeGateEventLogger.reportIsInCd(isInCoolingPeriod, isManualTrigger, windowType.toString())
            callback?.onJudgeResult(currentTimestamp, windowType, ageLimit, isInCoolingPeriod)
        }
    }

    /**
     * 0 marks that no cooling is active, matching the read default in
     * getCoolingPeriodStartTimestamp.
     */
    private fun setCoolingPeriodStartTimestamp(timestamp: Long) {
        prefs.edit().putLong(PREF_COOLING_PERIOD_START_TIMESTAMP, timestamp).apply()
    }

    private fun getCoolingPeriodStartTimestamp(): Long = prefs.getLong(PREF_COOLING_PERIOD_START_TIMESTAMP, 0L)

}
