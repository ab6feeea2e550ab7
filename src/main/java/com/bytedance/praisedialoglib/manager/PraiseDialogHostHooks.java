package com.bytedance.praisedialoglib.manager;

import com.bytedance.praisedialoglib.callback.PraiseDialogActionCallback;

import org.json.JSONObject;

/**
 * Host hooks set at run time: who hears that the dialog shows, and the app market data
 * ("market_package", "feedback_url").
 */
public final class PraiseDialogHostHooks {
    private static final PraiseDialogHostHooks INSTANCE = new PraiseDialogHostHooks();

    private volatile PraiseDialogActionCallback actionCallback;
    private volatile JSONObject appData = new JSONObject();

    private PraiseDialogHostHooks() {
    }

    public static PraiseDialogHostHooks getInstance() {
        return INSTANCE;
    }

    public void setIPraiseDialogActionCallback(PraiseDialogActionCallback callback) {
        actionCallback = callback;
    }

    PraiseDialogActionCallback getActionCallback() {
        return actionCallback;
    }

    public void setAppData(JSONObject data) {
        appData = data != null ? data : new JSONObject();
    }

    JSONObject getAppData() {
        return appData;
    }
}
