/*
 * Stand-in for the Unity recorder library's video settings (com.bytedance.grecorder.base.codec),
 * outside code: the screen size scaled to the resolution level (0: 480, 1: 720, 2 and above: 1080
 * on the short side, never larger than the screen).
 */
package com.bytedance.grecorder.base.codec;

public class b {
    public final int width;
    public final int height;
    private int colorSpace;

    private b(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static b createVideoConfig(int resolution, int screenWidth, int screenHeight) {
        int shortSide = resolution <= 0 ? 480 : resolution == 1 ? 720 : 1080;
        int screenShort = Math.min(screenWidth, screenHeight);
        if (screenShort <= 0 || screenShort <= shortSide) {
            return new b(screenWidth, screenHeight);
        }
        double scale = shortSide / (double) screenShort;
        // even sizes, as encoders want
        return new b((int) (screenWidth * scale) / 2 * 2, (int) (screenHeight * scale) / 2 * 2);
    }

    public void setColorSpace(int colorSpace) {
        this.colorSpace = colorSpace;
    }
}
