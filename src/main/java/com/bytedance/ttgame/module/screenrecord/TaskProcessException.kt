package com.bytedance.ttgame.module.screenrecord

/**
 * Stops a job after the stage it finished, because the job was paused or deleted meanwhile.
 */
class TaskProcessException(val status: IProcessTask.TaskHighlightProcessStatus) :
    Exception("task stopped after $status")
