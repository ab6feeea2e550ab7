/*
 * Brings up the recording SDK core and forwards later runtime changes to shared state and other
 * services. Both entry paths store the config and auth type, load cached settings and fill empty
 * inject-container slots with default implementations. They then set the network common params,
 * start the monitor, request settings and initialize the record, cloud, simple and local services.
 * init does those later steps only after AppLogInitializer reports a device id, while initByGSDK
 * reads the id from the config and runs them at once. Every setter writes to
 * AppHelper.MakerRuntimeConfig or HighlightSwitch rather than to fields of this class.
 */
package com.bytedance.game.showmaker.impl.core

import android.content.Context
import android.os.Build

import com.bytedance.game.showmaker.api.cloud.ICloudRecordService
import com.bytedance.game.showmaker.api.core.IMakerCoreService
import com.bytedance.game.showmaker.api.core.MakerInjectContainer
import com.bytedance.game.showmaker.api.core.MakerServiceManager
import com.bytedance.game.showmaker.api.core.model.IIndieCallback
import com.bytedance.game.showmaker.api.core.model.MakerAuthType
import com.bytedance.game.showmaker.api.core.model.MakerConfig
import com.bytedance.game.showmaker.api.core.model.MakerTokenInvalidCallback
import com.bytedance.game.showmaker.api.local.ILocalService
import com.bytedance.game.showmaker.api.process.IProcessService
import com.bytedance.game.showmaker.api.record.IRecordService
import com.bytedance.game.showmaker.api.simple.ISimpleService
import com.bytedance.game.showmaker.impl.core.applog.AppLogInitializer
import com.bytedance.game.showmaker.impl.core.applog.MakerAppLogImpl
import com.bytedance.game.showmaker.impl.core.download.MakerDownloadImpl
import com.bytedance.game.showmaker.impl.core.log.MakerLogImpl
import com.bytedance.game.showmaker.impl.core.slardar.MakerSlardarImpl
import com.bytedance.game.showmaker.impl.core.ttnet.MakerNetTTNetImpl
import com.bytedance.game.showmaker.lib.common.MakerSettingsManager
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.game.showmaker.lib.common.helper.NetworkHelper
import com.bytedance.game.showmaker.lib.common.model.GameStatus
import com.bytedance.game.showmaker.lib.common.monitor.Monitor
import com.bytedance.game.showmaker.lib.common.monitor.MonitorEvents
import com.bytedance.game.showmaker.lib.common.util.MapUtils
import com.bytedance.game.showmaker.lib.common.hlswitch.HighlightSwitch
import com.bytedance.game.showmaker.lib.net.okhttp.MakerNetOkHttpImpl

import org.json.JSONObject

/**
 * Has no fields, so separate instances all read and write the same global runtime config and
 * switch state.
 */
class MakerCoreService : IMakerCoreService {
    override fun init(config: MakerConfig, callback: IIndieCallback<String>?) {
        AppHelper.MakerRuntimeConfig.setConfig(config)
        AppHelper.MakerRuntimeConfig.setAuthType(MakerAuthType.AUTH_TYPE_INDIE) //独游
        // 获取缓存数据，接口返回结果后将会更新缓存
        MakerSettingsManager.loadSettingsFromSp()
        // Runs before AppLogInitializer.init, so the container slots are already filled when the
        // device id callback starts the monitor and the settings request.
        injectDefaultImpl()
        val context = config.context
        AppLogInitializer.init(
            context = context,
            callback = object : IIndieCallback<String> {
                // Writes the device id into the stored config and the common params before
                // Monitor.start, requestSettings and initModule run, so those steps see the id.
                override fun onSuccess(did: String) {
                    AppHelper.MakerRuntimeConfig.getConfig()?.deviceId = did
                    NetworkHelper.commonParams["device_id"] = did
                    NetworkHelper.commonParams["device_platform"] = "android"
                    NetworkHelper.commonParams["os_api"] = "${Build.VERSION.SDK_INT}"
                    Monitor.start()
                    MakerSettingsManager.requestSettings(config)
                    initModule(config.context)
                    callback?.onSuccess(did)
                }

                // Only forwards the failure, so the monitor, the settings request and the modules
                // are not started and only the cached settings stay loaded.
                override fun onFailed(code: Int, errMsg: String?) {
                    callback?.onFailed(code, errMsg)
                }
            }
        )
    }

    override fun initByGSDK(
        config: MakerConfig,
        authType: MakerAuthType,
        needRequestSettings: Boolean
    ) {
        AppHelper.MakerRuntimeConfig.setConfig(config)
        AppHelper.MakerRuntimeConfig.setAuthType(authType)
        // 获取缓存数据，接口返回结果后将会更新缓存
        MakerSettingsManager.loadSettingsFromSp()
        injectDefaultImpl()
        // The device id comes straight from the config, so no callback is awaited here, unlike
        // init.
        NetworkHelper.commonParams["device_id"] = config.deviceId
        NetworkHelper.commonParams["device_platform"] = "android"
        NetworkHelper.commonParams["os_api"] = "${Build.VERSION.SDK_INT}"
        // When false, the SDK keeps only the cached settings loaded above.
        if (needRequestSettings) {
            MakerSettingsManager.requestSettings(config)
        }
        Monitor.start()
        initModule(config.context)
    }

    override fun setDebug(debug: Boolean) {
        AppHelper.MakerRuntimeConfig.setDebug(debug)
    }

    override fun setSandbox(isSandBox: Boolean) {
        AppHelper.MakerRuntimeConfig.setSandbox(isSandBox)
    }

    override fun updateAccessToken(accessToken: String?) {
        // A null token is stored as an empty string.
        AppHelper.MakerRuntimeConfig.setAccessToken(accessToken ?: "")
        // A missing config or flag counts as false, so the remote switch is refreshed only when
        // the config opts in.
        val needRemoteSwitch = AppHelper.MakerRuntimeConfig.getConfig()?.isNeedRemoteHighlightSwitch
            ?: false
        if (needRemoteSwitch) {
            HighlightSwitch.refresh()
        }
    }

    override fun updateRegion(region: Int) {
        AppHelper.MakerRuntimeConfig.setRegion(region)
    }

    override fun setTokenInvalidCallback(callback: MakerTokenInvalidCallback?) {
        // Installs a wrapper even for a null callback, in which case the posted runnable does
        // nothing. Otherwise onInvalid is posted through mainHandler, so it runs on that handler's
        // thread whichever thread reports the invalid token.
        AppHelper.MakerRuntimeConfig.setTokenInvalidCallback {
                code: Int, msg: String? ->
            AppHelper.MakerRuntimeConfig.mainHandler.post(object : Runnable {
                override fun run() {
                    callback?.onInvalid(code, msg)
                }
            })
        }
    }

    override fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        logExtr: JSONObject?
    ) {
        // A null service name is sent as an empty string; each JSON object is turned into a map
        // through MapUtils before sending.
        MonitorEvents.eventBuilders.create(serviceName ?: "").apply {
            setCategory(MapUtils.toMap(category))
            setMetric(MapUtils.toMap(metric))
            setLogExtra(MapUtils.toMap(logExtr))
        }.send()
    }

    override fun onGameStart() {
        // The status is set before the process service is notified, so onGameStatusChanged can
        // read the new value; a missing process service is skipped.
        AppHelper.MakerRuntimeConfig.setGameStatus(GameStatus.START)
        MakerServiceManager.getService(IProcessService::class.java)?.onGameStatusChanged()
    }

    override fun onGameStop() {
        AppHelper.MakerRuntimeConfig.setGameStatus(GameStatus.STOP)
        MakerServiceManager.getService(IProcessService::class.java)?.onGameStatusChanged()
    }

    /**
     * Returns the nullable value from HighlightSwitch as is, so null is passed through to the
     * caller.
     */
    override fun getHighlightRemoteSwitch(): Boolean? {
        return HighlightSwitch.isOpen()
    }

    override fun setHighlightRemoteSwitch(isOpen: Boolean) {
        HighlightSwitch.setOpen(isOpen)
    }

    override fun setSwitchStatusCallback(callback: ((Boolean?, Boolean?, String?) -> Unit)?) {
        HighlightSwitch.setStatusCallback(callback)
    }

    private fun injectDefaultImpl() {
        // 通过inject的方式，允许使用方自定义主库实现
        if (MakerInjectContainer.makerLog == null) {
            // A constructor that throws is logged and leaves the slot null instead of stopping
            // init.
            MakerInjectContainer.makerLog = runCatching {
                MakerLogImpl()
            }.onFailure {
                Logger.error("makerLog inject MakerLogImpl Failed: $it")
            }.getOrNull()
        }
        if (MakerInjectContainer.makerNet == null) {
            // The TTNet implementation is tried first; the OkHttp one is built only if that slot
            // is still null afterwards, for example because the TTNet constructor threw.
            MakerInjectContainer.makerNet = runCatching<MakerNetTTNetImpl?> {
                MakerNetTTNetImpl()
            }.onFailure {
                Logger.error("makerNet inject MakerNetTTNetImpl Failed: $it")
            }.getOrNull()
            if (MakerInjectContainer.makerNet == null) {
                MakerInjectContainer.makerNet = runCatching<MakerNetOkHttpImpl?> {
                    MakerNetOkHttpImpl()
                }.onFailure {
                    Logger.error("makerNet inject MakerNetOkHttpImpl Failed: $it")
                }.getOrNull()
            }
        }
        if (MakerInjectContainer.makerDownload == null) {
            MakerInjectContainer.makerDownload = runCatching {
                MakerDownloadImpl()
            }.onFailure {
                Logger.error("makerDownload inject default Failed: $it")
            }.getOrNull()
        }
        if (MakerInjectContainer.makerAppLog == null) {
            MakerInjectContainer.makerAppLog = runCatching {
                MakerAppLogImpl()
            }.onFailure {
                Logger.error("makerAppLog inject MakerAppLogImpl Failed: $it")
            }.getOrNull()
        }
        if (MakerInjectContainer.makerSlardar == null) {
            MakerInjectContainer.makerSlardar = runCatching {
                MakerSlardarImpl()
            }.onFailure {
                Logger.error("makerSlardar inject MakerSlardarImpl Failed: $it")
            }.getOrNull()
        }
        // Logs which implementation ended up in each slot, including null for slots whose
        // constructors all failed.
        Logger.info(
            "lib inject: " +
                    "\nreplayLog: ${MakerInjectContainer.makerLog}" +
                    ", \nreplayNet: ${MakerInjectContainer.makerNet}" +
                    ", \nreplaySlardar: ${MakerInjectContainer.makerSlardar}" +
                    ", \nreplayAppLog: ${MakerInjectContainer.makerAppLog}" +
                    ", \nreplayDownload: ${MakerInjectContainer.makerDownload}"
        )
    }

    /**
     * Each module runs in its own runCatching, so one failing init does not stop the others. A
     * service that getService returns as null is skipped without a log.
     */
    private fun initModule(context: Context) {
        runCatching {
            MakerServiceManager.getService(IRecordService::class.java)?.init(context)
        }.onFailure {
            Logger.info("initModule record failed: ${it.message}")
        }
        runCatching {
            MakerServiceManager.getService(ICloudRecordService::class.java)?.init()
        }.onFailure {
            Logger.info("initModule cloud failed: ${it.message}")
        }
        runCatching {
            MakerServiceManager.getService(ISimpleService::class.java)?.init()
        }.onFailure {
            Logger.info("initModule simple failed: ${it.message}")
        }
        runCatching {
            MakerServiceManager.getService(ILocalService::class.java)?.init(context)
        }.onFailure {
            Logger.info("initModule local failed: ${it.message}")
        }
    }
}
