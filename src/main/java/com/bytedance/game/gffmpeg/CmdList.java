package com.bytedance.game.gffmpeg;

import java.util.ArrayList;

/**
 * An FFmpeg command line, one argument an item, built with chained append calls.
 */
public class CmdList extends ArrayList<String> {
    public CmdList append(String arg) {
        add(arg);
        // Returns this so calls chain, e.g. append("-i").append(path).
        return this;
    }
}
