package com.bytedance.ttgame.module.screenrecord

/**
 * A background music entry of a ProcessInfo; no built code reads its fields.
 */
class Bgm
