package com.bytedance.react.framework;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.BaseReactActivity;
import com.facebook.react.BaseReactFragment;

/**
 * The activity of a full-screen RN page. Its extras name the page: the component (rctModule), the
 * bundle module (rctModuleName), the bundle file (bundleName), the common bundle (commonBundle,
 * commonInfo), where the bundle comes from (fromWhere) and the page's params (ParamBundle, else
 * rctModuleParams).
 */
public class GReactNativeActivity extends BaseReactActivity {

    public static class PageFragment extends BaseReactFragment {
    }

    @Override
    protected BaseReactFragment createReactFragment() {
        Intent intent = getIntent();
        // Missing extras read as an empty Bundle, so every field below takes its default: empty
        // names, source 1 and no params.
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        PageFragment fragment = new PageFragment();
        fragment.setComponentName(extras.getString(RNConfig.RN_COMPONENT, ""));
        fragment.setComponentModule(extras.getString(RNConfig.RN_COMPONENT_MODULE, ""));
        fragment.setBundleName(extras.getString(RNConfig.BUNDLE_NAME, ""));
        fragment.setCommonBundle(extras.getString("commonBundle", ""));
        // When commonInfo is present it is passed after the commonBundle string, so it is the last
        // common bundle value set.
        Bundle commonInfo = extras.getBundle(RNConfig.COMMON_INFO);
        if (commonInfo != null) {
            fragment.setCommonBundle(commonInfo);
        }
        // Source falls back to 1 when fromWhere is absent.
        fragment.setMode(extras.getInt(RNConfig.FRORM_WHERE, 1));
        Bundle params = extras.getBundle(RNConfig.PARAM_BUNDLE);
        // ParamBundle wins. rctModuleParams is read only when ParamBundle is missing, and if both
        // are missing the params are null.
        fragment.setComponentParams(params != null ? params : extras.getBundle(RNConfig.RN_COMPONENT_PARAMS));
        return fragment;
    }
}
