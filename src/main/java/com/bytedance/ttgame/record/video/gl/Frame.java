package com.bytedance.ttgame.record.video.gl;

/**
 * 帧标记接口
 */
interface Frame {
}
