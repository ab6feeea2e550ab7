package com.bytedance.gameprotect;

import android.content.Context;

/**
 * Settings GameProtect is started with.
 */
public class UserConfig {
    final Context context;
    final String appId;
    final String productFlavor;
    final int region;
    final boolean sandbox;
    final boolean usePacketChannel;

    /**
     * Copies the builder's values, so later builder calls do not change a built config.
     */
    private UserConfig(Builder builder) {
        context = builder.context;
        appId = builder.appId;
        productFlavor = builder.productFlavor;
        region = builder.region;
        sandbox = builder.sandbox;
        usePacketChannel = builder.usePacketChannel;
    }

    public static class Builder {
        private final Context context;
        private final String appId;
        /**
         * "" rather than null when never set, though setProductFlavor can still set null.
         */
        private String productFlavor = "";
        /**
         * Stays 0 until setRegion is called, and 0 is none of the listed regions.
         */
        private int region;
        private boolean sandbox;
        private boolean usePacketChannel;

        public Builder(Context context, String appId) {
            // The application context is kept when there is one, so the config does not hold an
            // activity alive.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.appId = appId;
        }

        public Builder setProductFlavor(String productFlavor) {
            this.productFlavor = productFlavor;
            return this;
        }

        /**
         * 1: China, 2: other regions, 3: America.
         */
        public Builder setRegion(int region) {
            this.region = region;
            return this;
        }

        public Builder setSandbox(boolean sandbox) {
            this.sandbox = sandbox;
            return this;
        }

        public Builder setUsePacketChannel(boolean usePacketChannel) {
            this.usePacketChannel = usePacketChannel;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
