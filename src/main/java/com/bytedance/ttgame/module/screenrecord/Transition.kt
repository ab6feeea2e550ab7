package com.bytedance.ttgame.module.screenrecord

/**
 * A transition entry of a ProcessInfo; no built code reads its fields.
 */
class Transition
