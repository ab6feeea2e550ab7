package com.facebook.react;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * An activity that shows one React page: the fragment createReactFragment makes fills the screen.
 */
public abstract class BaseReactActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler {
    private static final int CONTENT_ID = android.R.id.content;

    protected abstract BaseReactFragment createReactFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore the fragment manager brings the fragment back, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(CONTENT_ID, createReactFragment())
                    .commitNow();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called when React leaves back unhandled; it falls through to the activity's own back
        // handling.
        super.onBackPressed();
    }
}
