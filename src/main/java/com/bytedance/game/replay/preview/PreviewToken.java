/*
 * Serializable value holding an output width and height and the key under which
 * ReplayPreviewBridge stored a PreviewInfo; generateToken returns it as JSON.
 */
package com.bytedance.game.replay.preview;

import java.io.Serializable;

public class PreviewToken implements Serializable {
    public int width = 0;
    public int height = 0;
    public String previewKey = "";

    public PreviewToken() {
    }

    public PreviewToken(int width, int height, String token) {
        this.width = width;
        this.height = height;
        this.previewKey = token;
    }

}
