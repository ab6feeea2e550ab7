package com.bytedance.ttgame.module.screenrecord

/**
 * Receives the end of one editor command: its name, code (0 for success), message and, on a
 * failure, the command that failed.
 */
interface IVideoEditorClient {
    /**
     * msg and errorCmd may be null. errorCmd is given only on a failure.
     */
    fun onResult(cmd: String, code: Int, msg: String?, errorCmd: String?)
}
