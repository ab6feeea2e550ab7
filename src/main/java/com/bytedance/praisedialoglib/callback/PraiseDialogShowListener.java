/*
 * Single-method listener that receives a PraiseDialogCallback through onPraiseDialogShow.
 */
package com.bytedance.praisedialoglib.callback;

public interface PraiseDialogShowListener {
    void onPraiseDialogShow(PraiseDialogCallback praiseDialogCallback);
}
