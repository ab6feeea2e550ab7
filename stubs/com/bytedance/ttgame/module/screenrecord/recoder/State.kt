package com.bytedance.ttgame.module.screenrecord.recoder

// Stand-in (this package holds no file of the first commit) for the recorder states of the
// replay engine, as the audio recorder moves through them; the ordinals also name its messages.

enum class State {
    UNSTARTED,
    REQUEST_START,
    RECORDING,
    REQUEST_STOP,
    STOPPED,
    FAILED
}
