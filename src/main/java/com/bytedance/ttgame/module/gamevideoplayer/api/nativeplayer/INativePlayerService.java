package com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Makes players drawn by Android views over the game's activity.
 */
public interface INativePlayerService extends IModuleApi {
    /** x, y, width and height place the small window, in pixels of the activity's content. */
    IFloatingPlayer createFloatingPlayer(Activity activity, int x, int y, int width, int height);
}
