package com.bytedance.ttgame.module.screenrecord

/**
 * A sticker entry of a ProcessInfo; no built code reads its fields.
 */
class Sticker
