package com.bytedance.ttgame.module.webview.api.aidl;

import android.content.Context;

import java.util.Map;

/**
 * A command that answers at once with a map.
 */
public interface SyncCommand extends Command {
    /**
     * The returned map may hold "error_msg" when the command failed.
     */
    Map<Object, Object> execute(Context context, Map<Object, Object> params);
}
