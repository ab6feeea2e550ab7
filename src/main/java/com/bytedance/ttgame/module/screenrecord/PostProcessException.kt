package com.bytedance.ttgame.module.screenrecord

/**
 * A failed step of post processing: its kind, the step's own code and the error for the caller.
 */
class PostProcessException(val error: PostProcessError, val stageCode: Int, val e: WrapperGSDKError) :
    Exception("$error ($stageCode): ${e.message}")
