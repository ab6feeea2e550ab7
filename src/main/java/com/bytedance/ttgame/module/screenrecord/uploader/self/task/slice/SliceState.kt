/*
 * Tracks one slice's upload status as a one-way state machine: INIT can only move to UPLOADING,
 * and UPLOADING only to UPLOADED or FAILED, so those two end states never change again. The
 * setters are private, so every update goes through the synchronized changeState.
 */
package com.bytedance.ttgame.module.screenrecord.uploader.self.task.slice

import com.bytedance.game.showmaker.lib.upload.self.model.SliceTransferData as SliceUploadTransferData

class SliceState {
    companion object {
        const val INIT = 0
        const val UPLOADING = 1
        const val UPLOADED = 2
        const val FAILED = 3
    }

    @Volatile
    var state = INIT
        private set
        @Synchronized get

    @Volatile
    var resultData: SliceUploadTransferData? = null
        private set
        @Synchronized get

    @Volatile
    var errorCode: Int = 0
        private set
        @Synchronized get

    @Volatile
    private var errorMsg: String? = null

    @Synchronized
    fun changeState(
        state: Int,
        resultData: SliceUploadTransferData? = null,
        errorCode: Int = 0,
        errorMessage: String? = null
    ) {
        // Any other transition, such as INIT to FAILED, is ignored without error.
        if (this.state == state) return
        when (this.state) {
            INIT -> if (state == UPLOADING) this.state = state
            UPLOADING ->
                when (state) {
                    // A success report without result data leaves the state at UPLOADING.
                    UPLOADED -> if (resultData != null) {
                        this.state = state
                        this.resultData = resultData
                    }
                    FAILED -> {
                        this.state = state
                        this.errorCode = errorCode
                        this.errorMsg = errorMessage
                    }
                }
        }
    }

    @Synchronized
    fun getErrorMessage(): String = errorMsg ?: ""
}
