package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gpm.api.IGPMService
import org.json.JSONObject

/**
 * Replay's quality reports to the game performance monitor: whether a record and a background
 * processing run at the moment of the event.
 */
internal object GPM {

    /**
     * @param processStatus 0: no processing, 1: processing, 2: processing finished
     * @param recordStatus 0: not recording, 1: recording
     */
    fun gpmQualityInfo(
        eventName: String,
        processStatus: Int = GPMProcessManager.hasProcess(),
        recordStatus: Int = GPMRecordManager.hasRecord()
    ) {
        // Default arguments are evaluated per call, so the states are read at the moment of the
        // event.
        val extras = JSONObject().put("process_status", processStatus).put("record_status", recordStatus)
        // Nothing is reported when no GPM service is registered.
        ModuleManager.getService(IGPMService::class.java)
            ?.logSceneInfo(eventName, Data.GPM_MODULE_NAME_REPLAY, eventName, extras.toString())
    }

    /** Reports a change of the processing state, with the record state of now. */
    fun gpmQualityCollect(eventName: String, processStatus: Int) {
        // recordStatus takes its default, which is the current record state.
        gpmQualityInfo(eventName, processStatus)
    }
}
