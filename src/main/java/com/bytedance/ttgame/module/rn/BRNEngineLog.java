/*
 * Routes the BRN manager's error, debug and info logs to Timber, tagging each message with the
 * caller's tag.
 */
package com.bytedance.ttgame.module.rn;

import com.bytedance.react.framework.core.BRNManager;

import timber.log.Timber;

public class BRNEngineLog implements BRNManager.LoggerHelper {

    @Override
    public void e(String tag, String msg) {
        Timber.tag(tag).e(msg);

    }

    @Override
    public void d(String tag, String msg) {
        Timber.tag(tag).d(msg);

    }

    @Override
    public void i(String tag, String msg) {
        Timber.tag(tag).i(msg);
    }
}
