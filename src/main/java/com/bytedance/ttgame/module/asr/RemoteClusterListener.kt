/*
 * Picks the recognition cluster for the configured language and restarts the speech engine with it
 * whenever the remote settings update. Language 0 reads the "Chinese" key, and any other value
 * reads the "English" key.
 */
package com.bytedance.ttgame.module.asr

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.bytedance.ttgame.module.asr.api.ASRInitConfig

import gsdk.impl.asr.DEFAULT.SpeechRecognitionManager

import org.json.JSONObject

/**
 * 云控更新语种listener
 */
class RemoteClusterListener(private val config: ASRInitConfig, private val speechService : SpeechRecognitionService): IRemoteConfigListener {
    override fun onUpdate() {
        val cluster: String = if (config.language == 0) {
            val setting: ICacheService? = ModuleManager.getService(ICacheService::class.java)
            // The JSON comes from the cached remote settings, or from defaultCluster if there is
            // no cache service or no object under SETTINGS_ID. For example, language 1 with the
            // default gives "input_sirius_en", and a missing key gives "".
            val remoteCluster: JSONObject = setting?.optJsonObject(SpeechRecognitionService.SETTINGS_ID) ?: speechService.defaultCluster
            remoteCluster.optString("Chinese")
        } else {
            val setting: ICacheService? = ModuleManager.getService(ICacheService::class.java)
            val remoteCluster: JSONObject = setting?.optJsonObject(SpeechRecognitionService.SETTINGS_ID) ?: speechService.defaultCluster
            remoteCluster.optString("English")
        }
        // prepare assigns savePath before it registers this listener, so the lateinit field is
        // already set here.
        SpeechRecognitionManager.getManager().initSpeechEngine(config.activity, speechService.savePath, cluster, speechService.mListener)
    }
}
