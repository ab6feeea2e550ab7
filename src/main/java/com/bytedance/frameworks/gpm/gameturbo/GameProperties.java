/*
 * Carries identifying data about the game, such as package, app and resource versions and engine
 * details, built through the nested Builder. Builder(Context) fills the package name and version
 * from the Android package manager, the setters override single fields, and build copies every
 * value into a new GameProperties. The extra JSONObject is passed by reference, so pairs added to
 * the builder after build also appear in objects already built.
 */
package com.bytedance.frameworks.gpm.gameturbo;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GameProperties {
    public String packageName;      // 包名
    public String appVersion;       // App 的版本号

    public String resourceVersion;  // 资源版本号
    /**
     * Boxed types, so an engine type, game type or Vulkan flag that is never set stays null rather
     * than defaulting to zero or false.
     */
    public Integer engineType;      // 引擎类型
    public String engineVersion;    // 引擎版本号

    public Integer gameType;        // 游戏类型
    public Boolean vulkanSupport;   // Vulkan 接口支持情况

    public JSONObject extra;

    private GameProperties(String packageName, String appVersion,
                          String resourceVersion, Integer engineType,
                          String engineVersion,
                          Integer gameType, Boolean vulkanSupport, JSONObject extra) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.resourceVersion = resourceVersion;
        this.engineType = engineType;
        this.engineVersion = engineVersion;
        this.gameType = gameType;
        this.vulkanSupport = vulkanSupport;
        this.extra = extra;
    }

    public static class Builder {
        public String packageName;      // 包名
        public String appVersion;       // App 的版本号

        public String resourceVersion;  // 资源版本号
        public Integer engineType;      // 引擎类型
        public String engineVersion;    // 引擎版本号

        public Integer gameType;        // 游戏类型
        public Boolean vulkanSupport;   // Vulkan 接口支持情况

        public JSONObject extra = new JSONObject();

        /**
         * Takes both values as given; resource, engine, game type and Vulkan fields stay null
         * until their setters run.
         */
        public Builder(String packageName, String appVersion) {
            this.packageName = packageName;
            this.appVersion = appVersion;
        }

        public Builder(Context context) {
            this.packageName = context.getPackageName();
            this.appVersion = getVersionName(context);
        }

        /**
         * Nothing is validated here, so a built object can carry null fields.
         */
        public GameProperties build() {
            return new GameProperties(packageName, appVersion,
                    resourceVersion, engineType, engineVersion,
                    gameType, vulkanSupport, extra);
        }

        public JSONObject getExtra() {
            return extra;
        }

        /**
         * Any JSONException from the put is swallowed and the builder is still returned, so a
         * rejected pair is simply missing from extra.
         */
        public Builder putExtra(String key, Object value) {
            try {
                extra.put(key, value);
            } catch (JSONException ignored) { }
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setEngineType(Integer engineType) {
            this.engineType = engineType;
            return this;
        }

        public Builder setEngineVersion(String engineVersion) {
            this.engineVersion = engineVersion;
            return this;
        }

        public Builder setGameType(Integer gameType) {
            this.gameType = gameType;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setResourceVersion(String resourceVersion) {
            this.resourceVersion = resourceVersion;
            return this;
        }

        public Builder setVulkanSupport(Boolean vulkanSupport) {
            this.vulkanSupport = vulkanSupport;
            return this;
        }

        /**
         * Looks up the app's own PackageInfo with no flags and returns its versionName; any
         * Throwable during the lookup is printed and the empty string is returned instead.
         */
        public static String getVersionName(Context context) {
            String versionName = "";
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        0);
                versionName = pi.versionName;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return versionName;
        }
    }
}
