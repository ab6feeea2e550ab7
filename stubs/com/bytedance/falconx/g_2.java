/*
 * Stand-in for FalconX's settings (com.bytedance.falconx, outside code, named as the callers name
 * it): which request urls are served offline (patterns) and the folders the offline files are in.
 * Built by g_2.a_2: e region, b host, c access key, a(patterns), b(folders), d device id, a() build.
 */
package com.bytedance.falconx;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class g_2 {
    final String accessKey;
    final List<Pattern> patterns;
    final List<Uri> rootDirs;

    private g_2(a_2 builder) {
        this.accessKey = builder.accessKey;
        this.patterns = builder.patterns;
        this.rootDirs = builder.rootDirs;
    }

    public static class a_2 {
        private String accessKey;
        private List<Pattern> patterns = new ArrayList<>();
        private List<Uri> rootDirs = new ArrayList<>();

        public a_2(Context context) {
        }

        /** Region. */
        public a_2 e(String region) {
            return this;
        }

        /** Host. */
        public a_2 b(String host) {
            return this;
        }

        /** Access key of the offline channel folders. */
        public a_2 c(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        /** Url patterns served offline. */
        public a_2 a(List<Pattern> patterns) {
            this.patterns = patterns;
            return this;
        }

        /** Offline root folders (file uris). */
        public a_2 b(List<Uri> rootDirs) {
            this.rootDirs = rootDirs;
            return this;
        }

        /** Device id. */
        public a_2 d(String deviceId) {
            return this;
        }

        /** Builds the settings. */
        public g_2 a() {
            return new g_2(this);
        }
    }
}
