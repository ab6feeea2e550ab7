/*
 * Holds one display mode: its id, pixel width and height, refresh rate, and a list of alternative
 * rates, or null when none are known.
 */
package com.j1.refreshratehelper;

class LogicMode {
    int id;
    int width;
    int height;
    float fps;
    float[] alternativeRefreshRates;

    public LogicMode(int id, int width, int height, float fps, float[] alternativeRefreshRates) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.alternativeRefreshRates = alternativeRefreshRates;
    }
}
