package com.bytedance.ttgame.module.screenrecord

/**
 * A failed step of post processing: its kind, the step's own reason code and the error for the
 * caller. The steps name the error gsdkError, e or error; all three are the same error.
 */
class PostProcessException(
    val error: PostProcessError = PostProcessError.OTHER_ERROR,
    val reasonCode: Int,
    val gsdkError: WrapperGSDKError,
    val msg: String = gsdkError.message ?: ""
) : Exception("$error ($reasonCode): ${gsdkError.message}") {

    /**
     * Takes the error as either e or error. With neither, a WrapperGSDKError with code -129999 is
     * used.
     */
    constructor(
        postProcessError: PostProcessError = PostProcessError.OTHER_ERROR,
        reasonCode: Int,
        e: WrapperGSDKError? = null,
        error: WrapperGSDKError? = null
    ) : this(postProcessError, reasonCode, gsdkError = e ?: error ?: WrapperGSDKError(-129999))

    /**
     * An alias of gsdkError for steps that call it e.
     */
    val e: WrapperGSDKError
        get() = gsdkError
}
