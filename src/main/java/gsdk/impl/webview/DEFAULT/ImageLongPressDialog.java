/*
 * Shows a full-width dialog anchored to the bottom of the screen with save and cancel actions for
 * one image URL. Both buttons close the dialog, and save first passes the URL to the listener. The
 * static showDialog keeps at most one dialog tracked in currentDialog by dismissing the showing
 * one before creating a new one. dismiss always clears currentDialog and sForceShow, and it
 * notifies the listener's onDismiss.
 */
package gsdk.impl.webview.DEFAULT;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ttgame.module.webview.R;

import timber.log.Timber;

public class ImageLongPressDialog extends Dialog {
    /**
     * onDismiss has an empty default, so callers only need to override it when they care about
     * dismissal. In the shown code, onClose is never called.
     */
    public static abstract class DialogListener {

        public void onDismiss(){}

        public abstract void onSave(String url);

        public abstract void onClose(String url);

    }

    private static final String TAG = "ImageLongPressDialog";
    private View contentView;
    private static volatile boolean sForceShow;
    /**
     * These fields are static and volatile, and showDialog is synchronized, so the static entry
     * points see a single current dialog.
     */
    private static volatile ImageLongPressDialog currentDialog;
    private String imageUrl;
    private DialogListener listener;
    public ImageLongPressDialog(Context context, String imageUrlVal) {
        super(context);
        this.imageUrl = imageUrlVal;
        setupWindow();
        setupClickListeners();
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The inflated view is kept in contentView so that setupClickListeners can find the
        // buttons. For that reason, setupWindow must run before it.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.qr_remind_dialog, null);
        setContentView(contentView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        int animeStyleId = R.style.bottom_dialog_animation;
        window.setWindowAnimations(animeStyleId);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.horizontalMargin = 0;
        window.setAttributes(params);

        // Setting the decor view's minimum width to the screen width, with MATCH_PARENT and no
        // padding, makes the dialog span the whole screen.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        decorView.setMinimumWidth(screenWidth);
        decorView.setBackgroundColor(Color.TRANSPARENT);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void setupClickListeners() {
        // A single listener serves both buttons. Only tv_save_image triggers onSave, and both
        // buttons then call dismiss.
        View.OnClickListener dismisslistener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.getId() == R.id.tv_save_image){
                    if(listener != null){
                        listener.onSave(imageUrl);
                    }
                }
                dismiss();
            }
        };
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(dismisslistener);
        contentView.findViewById(R.id.tv_save_image).setOnClickListener(dismisslistener);

    }

    public static void show(Context context, String imageUrlVal, DialogListener listener) {
        ImageLongPressDialog.showDialog(context, imageUrlVal, sForceShow, listener);
    }

    public synchronized  static void showDialog(Context context, String imageUrlVal, boolean forceShow, DialogListener listener) {
        if (context == null) {
            Timber.tag("gsdk_showdialog").e(TAG, "[showDialog] context is null");
            return;
        }
        // The old dialog is dismissed before currentDialog is reassigned. Its finally block sets
        // currentDialog to null, so reversing the order would clear the new dialog instead of the
        // old one.
        if (currentDialog != null && currentDialog.isShowing()) {
            Timber.tag("gsdk_showdialog").w(TAG, "[showDialog] dialog is showing");
            currentDialog.dismiss();
        }
        currentDialog = new ImageLongPressDialog(context, imageUrlVal);
        currentDialog.setListener(listener);
        currentDialog.show();
    }
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if(listener!=null){
                listener.onDismiss();
            }
        } catch (Exception e) {
            Timber.tag("gsdk_showdialog").w(TAG, "[dismiss] " + e.toString());
        }finally {
            sForceShow = false;
            currentDialog = null;
        }
    }
}
