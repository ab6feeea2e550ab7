package com.bytedance.bdlocation.init;

import android.content.Context;

import com.bytedance.bdlocation.callback.BDRestrictedMode;
import com.bytedance.bdlocation.event.IEventManager;
import com.bytedance.bdlocation.log.Printer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the location library's start-up settings (not rebuilt here): the context, the log
 * printer and the other settings by name.
 */
public class LocationInitConfig {
    private final Context context;
    private final Printer printer;
    private final Map<String, Object> settings;

    private LocationInitConfig(Builder builder) {
        context = builder.context;
        printer = builder.printer;
        settings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.settings));
    }

    public Context getContext() {
        return context;
    }

    public Printer getPrinter() {
        return printer;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public static class Builder {
        private final Context context;
        private Printer printer;
        private final Map<String, Object> settings = new LinkedHashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            return put("baseUrl", baseUrl);
        }

        public Builder setRestrictedMode(BDRestrictedMode mode) {
            return put("restrictedMode", mode);
        }

        public Builder setLocateType(int type) {
            return put("locateType", type);
        }

        public Builder setALogPrinter(Printer printer) {
            this.printer = printer;
            return this;
        }

        public Builder isPrivacyConfirmed(boolean confirmed) {
            return put("privacyConfirmed", confirmed);
        }

        public Builder setLocal(Locale locale) {
            return put("locale", locale);
        }

        public Builder setAppId(String appId) {
            return put("appId", appId);
        }

        public Builder setDid(String did) {
            return put("did", did);
        }

        public Builder setChannel(String channel) {
            return put("channel", channel);
        }

        public Builder setAppVersion(String version) {
            return put("appVersion", version);
        }

        public Builder setPackageName(String packageName) {
            return put("packageName", packageName);
        }

        public Builder setEventManager(IEventManager eventManager) {
            return put("eventManager", eventManager);
        }

        public Builder setBpeaCerts(List<String> certs) {
            return put("bpeaCerts", certs);
        }

        public Builder setOverseas(boolean overseas) {
            return put("overseas", overseas);
        }

        public Builder setOverseaUploadInterval(long seconds) {
            return put("overseaUploadInterval", seconds);
        }

        public Builder setOverseaUploadMaxDuration(long seconds) {
            return put("overseaUploadMaxDuration", seconds);
        }

        public Builder setOverseaUploadMaxCount(long count) {
            return put("overseaUploadMaxCount", count);
        }

        public Builder setEnableH3(boolean enable) {
            return put("enableH3", enable);
        }

        public Builder setH3Distance(int distance) {
            return put("h3Distance", distance);
        }

        public Builder setH3Resolution(int resolution) {
            return put("h3Resolution", resolution);
        }

        public Builder setLatlngPrecision(int precision) {
            return put("latlngPrecision", precision);
        }

        public LocationInitConfig build() {
            return new LocationInitConfig(this);
        }
    }
}
