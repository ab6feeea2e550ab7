/*
 * Serializable cloud recording task that holds its config and server IDs, while the listener and
 * start time are kept only at runtime.
 */
package com.bytedance.game.showmaker.impl.cloud.model

import com.bytedance.game.showmaker.api.cloud.model.CloudRecordConfig
import com.bytedance.game.showmaker.api.cloud.model.CloudRecordVideoResultListener

import java.io.Serializable

class CloudTask(val cloudRecordConfig: CloudRecordConfig) : Serializable {

    var taskId: String = ""

    var aliasId: String = ""

    /**
     * Transient, so Java serialization skips the listener and it is null after deserializing.
     */
    @Transient
    var resultListener: CloudRecordVideoResultListener? = null

    @Transient
    var startProcessTimeMs: Long? = null
}
