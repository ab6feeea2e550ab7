package com.bytedance.game.replay.gamewebp;

/**
 * Placement of one decoded WebP frame on the canvas, and how it is composed: blended with what
 * is below, and whether its area is cleared before the next frame.
 */
public class FrameInfo {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean blend;
    public boolean disposeToBackground;

    /**
     * Overwrites all six fields from other, which must not be null.
     */
    public void copyFrom(FrameInfo other) {
        x = other.x;
        y = other.y;
        width = other.width;
        height = other.height;
        blend = other.blend;
        disposeToBackground = other.disposeToBackground;
    }

    @Override
    public String toString() {
        return "FrameInfo{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height
                + ", blend=" + blend + ", disposeToBackground=" + disposeToBackground + '}';
    }
}
