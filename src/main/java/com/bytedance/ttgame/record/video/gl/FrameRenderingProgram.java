/*
 * Declares the operations a frame renderer exposes: drawing frames, setting the initial size and
 * rotation, validating its program, and reporting an empty-frame test.
 */
package com.bytedance.ttgame.record.video.gl;

/**
 * 帧渲染Program
 */
public interface FrameRenderingProgram {

    /**
     * 绘制一帧
     */
    void drawFrame(Frame frame);

    /**
     * 设置初始渲染大小
     */
    void setInitSize(int width, int height);

    /**
     * 设置初始渲染旋转
     */
    void setInitRotation(int rotation);

    /**
     * 核验Program是否合法
     */
    boolean checkProgram();

    void reportEmptyFrameTest();
}
