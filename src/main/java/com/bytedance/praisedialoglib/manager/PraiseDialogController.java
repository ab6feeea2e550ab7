package com.bytedance.praisedialoglib.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.praisedialoglib.R;
import com.bytedance.praisedialoglib.PraiseDialogConstants;
import com.bytedance.praisedialoglib.ThreadPool.ThreadPoolUtils;
import com.bytedance.praisedialoglib.callback.DialogEnableCallback;
import com.bytedance.praisedialoglib.callback.PraiseDialogActionCallback;
import com.bytedance.praisedialoglib.callback.PraiseDialogCallback;
import com.bytedance.praisedialoglib.depend.PraiseDialogAppConfig;
import com.bytedance.praisedialoglib.depend.NetworkConfig;
import com.bytedance.praisedialoglib.depend.PraiseDialogConfig;
import com.bytedance.praisedialoglib.depend.UiConfig;

import org.json.JSONObject;

/**
 * Asks the server whether the praise dialog may show, and shows it: the built-in window, or the
 * host's own UI through the action callback. Praise opens the app market, complaint the
 * feedback page.
 */
public final class PraiseDialogController {
    private static final String TAG = "PraiseDialogController";
    static final String ENABLE_PATH = "/praise/dialog/enable";
    private static final PraiseDialogController INSTANCE = new PraiseDialogController();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PraiseDialogController() {
    }

    public static PraiseDialogController getInstance() {
        return INSTANCE;
    }

    /**
     * Answers on the main thread with the server's err_no (SHOW_DIALOG when the dialog may
     * show) and err_tips; a failed request gives the network config's code for the error.
     */
    public void tryGetDialogEnable(int eventId, int dialogId, DialogEnableCallback callback) {
        PraiseDialogConfig config = PraiseDialogManager.getInstance().getConfig();
        if (config == null || callback == null) {
            return;
        }
        PraiseDialogAppConfig app = config.getAppConfig();
        NetworkConfig network = config.getNetworkConfig();
        String url = Uri.parse(app.getBaseUrl() + ENABLE_PATH).buildUpon()
                .appendQueryParameter("aid", app.getAppId())
                .appendQueryParameter("device_id", app.getDeviceId())
                .appendQueryParameter("package_name", app.getPackageName())
                .appendQueryParameter("dialog_id", String.valueOf(dialogId))
                .build().toString();
        ThreadPoolUtils.submitRunnable(() -> {
            int code;
            String message;
            try {
                JSONObject answer = new JSONObject(network.executeGet(eventId, url));
                code = answer.optInt("err_no", PraiseDialogConstants.SETTING_SWITCH_CLOSE);
                message = answer.optString("err_tips");
            } catch (Throwable e) {
                code = network.checkResponseException(e);
                message = String.valueOf(e);
            }
            final int resultCode = code;
            final String resultMessage = message;
            mainHandler.post(() -> callback.onGetDialogEnable(resultCode, resultMessage));
        });
    }

    /**
     * Shows the dialog now, with no server check. from goes into each event.
     */
    public void showPraiseDialogDirectly(Context context, String from) {
        PraiseDialogConfig config = PraiseDialogManager.getInstance().getConfig();
        if (config == null) {
            Log.w(TAG, "showPraiseDialogDirectly before init");
            return;
        }
        PraiseDialogAppConfig app = config.getAppConfig();
        PraiseDialogCallback events = new DialogEvents(context, app, from);
        PraiseDialogActionCallback action =
                PraiseDialogHostHooks.getInstance().getActionCallback();
        if (action != null) {
            action.onPraiseDialogShow(events);
        }
        if (app.needShowDefaultDialog()) {
            showDefaultDialog(context, config.getUiConfig(), events);
        }
    }

    private void showDefaultDialog(Context context, UiConfig ui, PraiseDialogCallback events) {
        Dialog dialog = new Dialog(context, res(context, "style", "Praise_Dialog_Alert"));
        dialog.setContentView(R.layout.praise_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = dialog.findViewById(R.id.market_feedback_dialog_title);
        TextView tips = dialog.findViewById(R.id.market_feedback_dialog_tips);
        TextView praise = dialog.findViewById(R.id.tv_market_feedback_dialog_praise);
        TextView complaint = dialog.findViewById(R.id.tv_market_feedback_dialog_complaint);
        applyText(title, ui.getMainTitleString(), ui.getMainTitleStrColor(), ui.getMainTitleStrSize());
        applyText(tips, ui.getSecondTitleString(), ui.getSecondTitleStrColor(), ui.getSecondTitleStrSize());
        applyText(praise, ui.getPositiveBtnText(), ui.getPositiveBtnTextColor(), ui.getPositiveBtnTextSize());
        applyText(complaint, ui.getNegativeBtnText(), ui.getNegativeBtnTextColor(), ui.getNegativeBtnTextSize());
        if (ui.getMainBackgroundResId() > 0) {
            dialog.findViewById(R.id.dialog_container).setBackgroundResource(ui.getMainBackgroundResId());
        }
        if (ui.getMiddleImageResId() > 0) {
            ((ImageView) dialog.findViewById(R.id.market_feedback_dialog_center)).setImageResource(ui.getMiddleImageResId());
        }
        if (ui.getPositiveBtnResId() > 0) {
            praise.setBackgroundResource(ui.getPositiveBtnResId());
        }
        if (ui.getNegativeBtnResId() > 0) {
            complaint.setBackgroundResource(ui.getNegativeBtnResId());
        }
        praise.setOnClickListener(v -> {
            dialog.dismiss();
            events.onPraiseBtnClick();
        });
        complaint.setOnClickListener(v -> {
            dialog.dismiss();
            events.onFeedbackBtnClick();
        });
        dialog.findViewById(R.id.market_feedback_dialog_close).setOnClickListener(v -> {
            dialog.dismiss();
            events.onDialogDismiss();
        });
        dialog.show();
        events.onDialogShow();
    }

    /**
     * A style of the app by name: the library's R keeps the ids of layouts, views and strings
     * (build-tools/prepare.sh gives those resources the same ids), not of styles.
     */
    private static int res(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static void applyText(TextView view, String text, String color, int size) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
        if (!TextUtils.isEmpty(color)) {
            try {
                view.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "bad color " + color);
            }
        }
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /** Logs each event and does what the button asks. */
    private static final class DialogEvents implements PraiseDialogCallback {
        private final Context context;
        private final PraiseDialogAppConfig app;
        private final String from;

        DialogEvents(Context context, PraiseDialogAppConfig app, String from) {
            this.context = context;
            this.app = app;
            this.from = from;
        }

        private void log(String event) {
            JSONObject data = new JSONObject();
            try {
                data.put(PraiseDialogConstants.FROM, from);
            } catch (Exception ignored) {
                // put of a string key never fails
            }
            app.onEvent(event, data);
        }

        @Override
        public void onDialogShow() {
            log("evaluate_pop_show");
        }

        @Override
        public void onDialogDismiss() {
            log("evaluate_pop_close");
        }

        @Override
        public void onPraiseBtnClick() {
            log("evaluate_pop_good");
            openMarket();
        }

        @Override
        public void onFeedbackBtnClick() {
            log("evaluate_pop_bad");
            app.goToFeedback(context, appData().optString("feedback_url"));
        }

        private JSONObject appData() {
            return PraiseDialogHostHooks.getInstance().getAppData();
        }

        private void openMarket() {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
            String market = appData().optString("market_package");
            if (!TextUtils.isEmpty(market)) {
                intent.setPackage(market);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                if (!app.handleNoAppMarket()) {
                    Log.w(TAG, "no app market: " + market);
                }
            }
        }
    }
}
