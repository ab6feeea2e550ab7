package com.bytedance.ttgame.module.screenrecord.net

/**
 * The data of ShowOnVideoListResponse; no built code reads its fields.
 */
class OnlineResponse
