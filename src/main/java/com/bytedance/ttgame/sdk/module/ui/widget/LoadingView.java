/*
 * A full-screen loading dialog. The constructor inflates the loading layout as the dialog content
 * and keeps its progress container. show() displays the window without taking focus, forces
 * immersive full screen, and re-forces it whenever the system bars change. The onShow and
 * onDismiss callbacks this class implements as dialog listeners show or hide the progress
 * container.
 */
package com.bytedance.ttgame.sdk.module.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.ttgame.module.common.impl.R;

public class LoadingView extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    private RelativeLayout mRelativeLayoutLoading;

    public LoadingView(Context context, int theme) {
        super(context, theme);
        this.initView(context);
    }

    private void initView(Context context) {
        // The application context is used only to inflate the layout; the dialog itself stays
        // bound to the context passed to the constructor.
        View view = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.view_loading, null);

        this.setContentView(view);
        mRelativeLayoutLoading = view.findViewById(R.id.rl_progress_bar);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mRelativeLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mRelativeLayoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        try {
        // The window is made non-focusable before super.show() so it does not gain focus while
        // appearing and bring the hidden system bars back; focus is allowed again at the end.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        this.setFullScreen(getWindow());
        // Re-applies the full-screen flags each time the system UI visibility changes, so bars
        // revealed by a swipe are hidden again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
               setFullScreen(getWindow());
            }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {
            // If any step throws, the later steps are skipped, including clearing
            // FLAG_NOT_FOCUSABLE, and the error is logged with this instance's hash code rather
            // than rethrown.
            Log.e("LoadingView", "LoadingView("+hashCode()+"):"+e.getLocalizedMessage());
        }
    }

    private void setFullScreen(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY hides the status and navigation bars and lets a swipe show them only
        // briefly; the LAYOUT flags lay content out as if the bars were hidden, so it does not
        // shift when they come and go.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

}
