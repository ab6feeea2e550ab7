/*
 * A DialogFragment that implements IDynamicWindow by forwarding almost every call to a
 * WindowDelegate created along with it. Creating the fragment through newInstance stores the
 * bundle and passes the RN host, callback ID, URL, library, version, bundle and token to the
 * delegate before the fragment is shown. Lifecycle hooks run the framework step first and then the
 * matching delegate step. When the delegate is null, queries fall back to false, an empty string
 * or null.
 */
package com.bytedance.ttgame.module.dynamic.framework;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;

import gsdk.impl.dynamic.DEFAULT.WindowDelegate;

public class DynmamicWindowSupportFragment extends DialogFragment implements IDynamicWindow {

    /**
     * Built during field initialization with this fragment, so it exists before newInstance
     * applies arguments; every wrapper method still checks it for null.
     */
    private WindowDelegate delegate = new WindowDelegate(this);

    /**
     * Holds the same Bundle that newInstance hands to the delegate.
     */
    private Bundle bundle;

    public static DynmamicWindowSupportFragment newInstance(String rnHost, String windowCallbackId, String rnUrl
            , String library, int rnVersion, Bundle bundle, String token) {
        DynmamicWindowSupportFragment fragment = new DynmamicWindowSupportFragment();

        fragment.bundle = bundle;
        WindowDelegate delegate = fragment.delegate;

        if (delegate != null){
            delegate.applyArguments(rnHost,windowCallbackId, rnUrl, library, rnVersion, bundle, token);
        }

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When the system recreates the fragment from saved state, it does not go through
        // newInstance, so the fresh delegate holds no arguments. In that case the dialog is
        // dismissed and a default one is returned instead.
        if (delegate != null && savedInstanceState == null){
            return delegate.createDialog(savedInstanceState);
        } else {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (delegate != null){
            delegate.onStart();
        }
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle hooks, stop is not forwarded to the delegate.
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delegate != null){
            delegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (delegate != null){
            delegate.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delegate != null){
            delegate.onDestroy();
        }
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    @Override
    public String getParentWindowCallbackID() {
        // Returns an empty string on every call, so this window reports no parent callback ID.
        return "";
    }

    @Override
    public String getWindowToken() {
        String id = "";
        if (delegate != null) {
            id = delegate.getWindowToken();
        }

        return id;
    }

    @Override
    public void sentMessageToRN(String eventName, String message) {
        if (delegate != null) {
            delegate.sendMessageToRN(eventName, message);
        }
    }

    @Override
    public void showWindow(Activity parentActivity) {
        if (delegate != null) {
            delegate.showWindow(parentActivity);
        }
    }

    @Override
    public boolean hide() {
        if (delegate != null) {
            delegate.hide();
        }
        // Returns true even when the delegate is null, unlike show, which returns the delegate's
        // own result.
        return true;
    }

    @Override
    public boolean show() {
        if (delegate != null) {
            return delegate.show();
        }
        return false;
    }

    @Override
    public boolean isShow() {
        if (delegate != null) {
            return delegate.isShow();
        }

        return false;
    }

    @Override
    public Window getAndroidWindow() {
        if (delegate != null) {
            return delegate.getAndroidWindow();
        }

        return null;
    }

    @Override
    public void close() {
        if (delegate != null) {
            delegate.close();
        }
    }

    @Override
    public String getRNUrl() {
        if (delegate != null) {
            return delegate.getRNUrl();
        }
        return "";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (delegate != null){
            delegate.onConfigurationChanged(newConfig);
        }
    }


}
