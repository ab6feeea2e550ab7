// Stand-in for the video editor library's video clip: a video file with its length in seconds
// and the effects applied to it, as the replay preview reads them.
package com.bytedance.game.geditor.api.source.visual;

import com.bytedance.game.geditor.api.effect.GBaseEffect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GVideoClip implements Serializable {
    private final String path;
    private final double durationS;
    private final List<GBaseEffect> effectList = new ArrayList<>();

    public GVideoClip(String path, double durationS) {
        this.path = path;
        this.durationS = durationS;
    }

    public String getPath() {
        return path;
    }

    public double getDurationS() {
        return durationS;
    }

    public List<GBaseEffect> getEffectList() {
        return effectList;
    }

    @Override
    public String toString() {
        return "GVideoClip{path=" + path + ", durationS=" + durationS + ", effects=" + effectList + '}';
    }
}
