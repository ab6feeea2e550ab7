package com.bytedance.praisedialoglib.callback;

/**
 * Told when the praise dialog is about to show, with the callback that reports its events.
 */
public interface PraiseDialogActionCallback {
    /**
     * Called before the built-in dialog shows, if that shows at all. The host reports its own UI's
     * events through the given callback.
     */
    void onPraiseDialogShow(PraiseDialogCallback praiseDialogCallback);
}
