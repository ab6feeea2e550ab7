// Stand-in for the video editor library's native library loader hook: the host may load the
// editor's .so files its own way.
package com.bytedance.game.geditor.config;

public interface LibLoader {
    boolean load(String soName);
}
