/*
 * Same single-method shape as PraiseDialogShowListener, also receiving a PraiseDialogCallback.
 */
package com.bytedance.praisedialoglib.callback;

public interface PraiseDialogShowObserver {
    void onPraiseDialogShow(PraiseDialogCallback praiseDialogCallback);
}
