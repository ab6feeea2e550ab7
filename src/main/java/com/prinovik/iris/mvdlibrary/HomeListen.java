package com.prinovik.iris.mvdlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system-dialog close broadcast to tell when the user pressed the navigation bar's
 * home key (press) or recent apps key (long press).
 */
class HomeListen {
    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";
    private static final String SYSTEM_RECENT_APPS = "recentapps";

    public interface OnHomeBtnPressLitener {
        void onHomeBtnPress();

        void onHomeBtnLongPress();
    }

    private final Context mContext;
    private final IntentFilter mHomeBtnIntentFilter;
    private OnHomeBtnPressLitener mOnHomeBtnPressListener = null;
    private final HomeBtnReceiver mHomeBtnReceiver;

    public HomeListen(Context context) {
        mContext = context;
        mHomeBtnReceiver = new HomeBtnReceiver();
        // This broadcast carries a reason extra, and the two keys are told apart by it.
        mHomeBtnIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomeBtnPressListener(OnHomeBtnPressLitener onHomeBtnPressListener) {
        mOnHomeBtnPressListener = onHomeBtnPressListener;
    }

    public void start() {
        // start and stop must pair: calling stop without start, or calling it twice, makes
        // unregisterReceiver throw IllegalArgumentException.
        mContext.registerReceiver(mHomeBtnReceiver, mHomeBtnIntentFilter);
    }

    public void stop() {
        mContext.unregisterReceiver(mHomeBtnReceiver);
    }

    class HomeBtnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_REASON);
            // Broadcasts without a reason, or those arriving before a listener is set, are
            // ignored.
            if (reason == null || mOnHomeBtnPressListener == null) {
                return;
            }
            if (SYSTEM_HOME_KEY.equals(reason)) {
                mOnHomeBtnPressListener.onHomeBtnPress();
            } else if (SYSTEM_RECENT_APPS.equals(reason)) {
                // The recent apps key counts as the long press. Any other reason is ignored.
                mOnHomeBtnPressListener.onHomeBtnLongPress();
            }
        }
    }
}
