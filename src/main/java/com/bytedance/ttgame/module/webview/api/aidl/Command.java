package com.bytedance.ttgame.module.webview.api.aidl;

/**
 * A named action a web page can run; see SyncCommand.
 */
public interface Command {
    /**
     * The name a page uses to call this command.
     */
    String name();
}
