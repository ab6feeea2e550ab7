/*
 * Immutable set of OAuth request settings (app key, scope, state, redirect URI, package name,
 * flags and extra data) put together through a fluent Builder. Each setter stores its value and
 * returns the same builder so calls chain, and build() copies every builder field into the final
 * fields of a new RequestParams.
 */
package com.bytedance.sdk.account.param;

import java.util.Map;

public class RequestParams {
    public final String appKey;
    public final String scope;
    public final String state;
    public final String redirectUri;
    public final String packageName;
    public final int flags;
    public final String extra;
    /**
     * The map reference is stored as given, not copied, so later changes to the caller's map show
     * through here.
     */
    public final Map<String, String> extraParams;

    /**
     * Private, so instances come only from Builder.build(); any field never set stays null, and
     * flags stays 0.
     */
    private RequestParams(Builder builder) {
        appKey = builder.appKey;
        scope = builder.scope;
        state = builder.state;
        redirectUri = builder.redirectUri;
        packageName = builder.packageName;
        flags = builder.flags;
        extra = builder.extra;
        extraParams = builder.extraParams;
    }

    public static class Builder {
        private String appKey;
        private String scope;
        private String state;
        private String redirectUri;
        private String packageName;
        private int flags;
        private String extra;
        private Map<String, String> extraParams;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setScope(String scope) {
            this.scope = scope;
            return this;
        }

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setExtraParams(Map<String, String> params) {
            this.extraParams = params;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current state, so one builder can
         * produce several instances.
         */
        public RequestParams build() {
            return new RequestParams(this);
        }
    }
}
