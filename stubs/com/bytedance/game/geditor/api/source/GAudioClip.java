// Stand-in for the video editor library's audio clip (an audio file put on the preview timeline).
// Only what the replay preview passes around: a serializable clip naming its file.
package com.bytedance.game.geditor.api.source;

import java.io.Serializable;

public class GAudioClip implements Serializable {
    private final String path;

    public GAudioClip(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "GAudioClip{path=" + path + '}';
    }
}
