/*
 * Gson model of the reply that UpgradeManager.requestUpdateCheck reads: a status code, a message
 * and an optional data block. There, code 0 with data is an update, code 0 without data or code 1
 * is no update, and other codes become errors that carry the message. Fields absent from the JSON
 * keep Java defaults: 0, false or null.
 */
package gsdk.impl.upgrade.DEFAULT;

import com.google.gson.annotations.SerializedName;

public class UpgradeResponse {

    @SerializedName("code")
    public int code;

    /**
     * Passed to onError only for codes other than 0 and 1; a missing message reaches the callback
     * as null.
     */
    @SerializedName("message")
    public String message;

    /**
     * Null together with code 0 means no update. UpgradeManager passes a non-null value to
     * onUpdateAvailable only when url or backupUrl is non-empty.
     */
    @SerializedName("data")
    public UpgradeData data;

    /**
     * Details of an available upgrade, handed unchanged to UpgradeCallback.onUpdateAvailable; no
     * field is validated in this class.
     */
    public static class UpgradeData {

        @SerializedName("url_type")
        public int urlType;

        /**
         * The primary and backup links are checked together, and a reply is rejected only when
         * both are null or empty.
         */
        @SerializedName("url")
        public String url;

        @SerializedName("apk_type")
        public int apkType;

        @SerializedName("need_upload_entry_info")
        public boolean needUploadEntryInfo;

        @SerializedName("backup_url")
        public String backupUrl;

        @SerializedName("force_update")
        public int forceUpdate;

        @SerializedName("update_type")
        public int updateType;

        @SerializedName("update_tips")
        public String updateTips;

        @SerializedName("is_customized_rule")
        public int isCustomizedRule;

        @SerializedName("customized_rule")
        public String customizedRule;

        @SerializedName("use_thanos")
        public int useThanos;

        @SerializedName("min_version")
        public String minVersion;

        @SerializedName("max_version")
        public String maxVersion;

        @SerializedName("is_preload")
        public boolean isPreload;

        @SerializedName("is_pre_auto_install")
        public boolean isPreAutoInstall;

        /**
         * Maps the nested package object; it stays null when the reply has none.
         */
        @SerializedName("package")
        public UpgradePackage packageInfo;

        @SerializedName("client_data")
        public String clientData;

        /**
         * Builds a debug string of the fields. Most values are single-quoted, urlType is printed
         * both quoted and unquoted, and packageInfo is rendered by UpgradePackage.toString or as
         * null.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "urlType='" + urlType + '\'' +
                    ", url='" + url + '\'' +
                    ", apkType='" + apkType + '\'' +
                    ", needUploadEntryInfo=" + needUploadEntryInfo +
                    ", backupUrl='" + backupUrl + '\'' +
                    ", forceUpdate='" + forceUpdate + '\'' +
                    ", updateType='" + updateType + '\'' +
                    ", urlType=" + urlType +
                    ", updateTips=" + updateTips +
                    ", isCustomizedRule=" + isCustomizedRule +
                    ", customizedRule='" + customizedRule + '\'' +
                    ", useThanos='" + useThanos + '\'' +
                    ", minVersion='" + minVersion + '\'' +
                    ", maxVersion='" + maxVersion + '\'' +
                    ", isPreload='" + isPreload + '\'' +
                    ", isPreAutoInstall='" + isPreAutoInstall + '\'' +
                    ", packageInfo='" + packageInfo + '\'' +
                    ", client_data='" + clientData + '\'' +
                    '}';
        }
    }

    /**
     * Target and patch-base package versions, checksums and size as sent by the server; nothing
     * here checks them.
     */
    public static class UpgradePackage {

        @SerializedName("package_name")
        public String packageName;

        @SerializedName("target_package_version_code")
        public int targetVersionCode;

        @SerializedName("target_package_version")
        public String targetVersion;

        @SerializedName("target_apk_identity")
        public String targetApkIdentity;

        @SerializedName("patch_base_version_code")
        public int patchBaseVersionCode;

        @SerializedName("patch_base_version")
        public String patchBaseVersion;

        @SerializedName("patch_base_apk_identity")
        public String patchBaseApkIdentity;

        @SerializedName("patch_md5")
        public String patchMd5;

        @SerializedName("patch_crc32")
        public String patchCrc32;

        @SerializedName("apk_md5")
        public String apkMd5;

        @SerializedName("apk_crc32")
        public String apkCrc32;

        /**
         * Held as a long, so lengths above the int maximum of 2147483647 parse without overflow.
         */
        @SerializedName("file_length")
        public long fileLength;

        /**
         * Some labels follow the JSON keys rather than the field names: targetVersionCode prints
         * as target_package_version_code and patchBaseVersion as patchBaseVersionName. apkMd5,
         * apkCrc32 and fileLength are printed unquoted.
         */
        @Override
        public String toString() {
            return "Package{" +
                    "packageName='" + packageName + '\'' +
                    ", target_package_version_code='" + targetVersionCode + '\'' +
                    ", target_package_version='" + targetVersion + '\'' +
                    ", target_apkIdentity=" + targetApkIdentity +
                    ", patchBaseVersionCode='" + patchBaseVersionCode + '\'' +
                    ", patchBaseVersionName='" + patchBaseVersion + '\'' +
                    ", patchBaseApkIdentity='" + patchBaseApkIdentity + '\'' +
                    ", patchMd5='" + patchMd5 + '\'' +
                    ", patchCrc32='" + patchCrc32 + '\'' +
                    ", apkMd5=" + apkMd5 +
                    ", apkCrc32=" + apkCrc32 +
                    ", fileLength=" + fileLength +
                    '}';
        }
    }
}
