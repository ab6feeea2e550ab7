/*
 * Stand-in for AgentWeb (com.just.agentweb, not served by the registry), outside code: a web page
 * host around Android's WebView. with(..) builds it: the WebView is put into the given parent with
 * the given clients and settings, and go(url) loads the page.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    private final WebView webView;
    private final WebCreator webCreator;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.webCreator = new WebCreator(webView);
        this.webLifeCycle = new WebLifeCycle(webView);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static Builder with(android.app.Activity activity) {
        return new Builder(activity);
    }

    /**
     * How strictly JavaScript interfaces are checked; the stand-in adds none.
     */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /**
     * Drops the WebView's cached pages and files.
     */
    public AgentWeb clearWebCache() {
        webView.clearCache(true);
        return this;
    }

    /**
     * A built host before its first page: go(url) loads one, get() gives the host.
     */
    public static class PreAgentWeb {
        private final Builder builder;
        private AgentWeb agentWeb;

        PreAgentWeb(Builder builder) {
            this.builder = builder;
        }

        public AgentWeb go(String url) {
            agentWeb = builder.go(url);
            return agentWeb;
        }

        public AgentWeb get() {
            if (agentWeb == null) {
                agentWeb = new AgentWeb(builder.webView);
            }
            return agentWeb;
        }
    }

    /**
     * Goes one page back; false when there is none.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class WebCreator {
        private final WebView webView;

        WebCreator(WebView webView) {
            this.webView = webView;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    public static class WebLifeCycle {
        private final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            // Timers keep running after this onPause. AgentWeb's own lifecycle also pauses them,
            // and onResume here still resumes them.
            webView.onPause();
        }

        public void onDestroy() {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
        }
    }

    /**
     * Collects the page host's parts; every step returns the same builder.
     */
    public static class Builder {
        private final Fragment fragment;
        private final android.app.Activity activity;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private WebView webView;
        private android.webkit.WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private IAgentWebSettings settings;

        Builder(Fragment fragment) {
            this.fragment = fragment;
            this.activity = null;
        }

        Builder(android.app.Activity activity) {
            this.fragment = null;
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return setAgentWebParent(parent, -1, layoutParams);
        }

        public Builder setSecurityType(SecurityType securityType) {
            return this;
        }

        public Builder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * No progress bar is drawn here.
         */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setWebViewClient(android.webkit.WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        /**
         * The given WebViewClient is used as is.
         */
        public Builder closeWebViewClientHelper() {
            return this;
        }

        /**
         * Puts the WebView into its parent with its clients and settings.
         */
        public Builder createAgentWeb() {
            if (webView == null) {
                webView = new WebView(activity != null ? activity : fragment.requireContext());
            }
            if (settings != null) {
                settings.toSetting(webView);
            }
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                webView.setWebChromeClient(webChromeClient);
            }
            if (parent != null && webView.getParent() == null) {
                if (layoutParams != null) {
                    parent.addView(webView, Math.min(index < 0 ? parent.getChildCount() : index,
                            parent.getChildCount()), layoutParams);
                } else {
                    parent.addView(webView);
                }
            }
            return this;
        }

        public PreAgentWeb ready() {
            return new PreAgentWeb(this);
        }

        /**
         * Loads the url (nothing for an empty one) and gives the host.
         */
        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                webView.loadUrl(url);
            }
            return new AgentWeb(webView);
        }
    }
}
