/*
 * Tracks the upload lifecycle of one slice as a small thread-safe state machine. INIT may move
 * only to UPLOADING, and UPLOADING may move only to UPLOADED (storing its transfer result) or
 * FAILED (storing its error). UPLOADED and FAILED never change again, and any other request is
 * silently ignored. Every read and every change is synchronized on the instance.
 */
package com.bytedance.game.showmaker.lib.upload.self.model

import com.bytedance.game.showmaker.api.core.model.MakerError

class SliceState {

    companion object {
        const val INIT = 0
        const val UPLOADING = 1
        const val UPLOADED = 2
        const val FAILED = 3
    }

    @Volatile
    var state: Int = INIT
        @Synchronized get
        private set

    @Volatile
    var resultData: SliceTransferData? = null
        @Synchronized get
        private set

    @Volatile
    var makerError: MakerError? = null
        @Synchronized get
        private set


    @Synchronized
    fun changeState(
        nextState: Int,
        resultData: SliceTransferData? = null,
        makerError: MakerError? = null
    ) {
        if (state == nextState) {
            return
        }
        when (state) {
            INIT -> {
                if (nextState == UPLOADING) {
                    state = nextState
                }
            }
            UPLOADING -> {
                // A move to UPLOADED with a null result is ignored, so the slice stays in
                // UPLOADING.
                if (nextState == UPLOADED && resultData != null) {
                    state = nextState
                    this.resultData = resultData
                } else if (nextState == FAILED) {
                    state = nextState
                    this.makerError = makerError
                }
            }
        }
    }
}
