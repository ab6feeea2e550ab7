/*
 * Mutable pair of alias ID and task ID for a cloud recording.
 */
package com.bytedance.game.showmaker.impl.cloud.model

data class CloudData(
    var aliasId: String,
    var taskId:String
)
