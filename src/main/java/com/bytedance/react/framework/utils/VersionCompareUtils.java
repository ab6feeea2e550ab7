/*
 * Checks whether a module's version lies inside a range that BRNManager configures for a module
 * and merchant code. Versions are compared part by part as numbers. A missing or malformed range
 * counts as valid.
 */
package com.bytedance.react.framework.utils;

import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNManager;

public class VersionCompareUtils {

    /**
     * 用来进行模块的版本判定
     *
     * @param rnVersion    当前的版本
     * @param moduleName   模块名称
     * @param merchantCode 商户编码
     * @return 版本不在配置的范围内时返回 false，否则返回 true
     */
    public static boolean checkModuleVersionValid(String rnVersion, String moduleName, String merchantCode) {
        // The configured range is expected as a two-element array of lower bound and upper bound.
        // Any other shape means no limit.
        String[] versions = BRNManager.newInstance().getVersionCode(moduleName, merchantCode);
        if (versions == null || versions.length != 2) {
            return true;
        }
        String from = versions[0];
        String to = versions[1];

        // Both bounds are inclusive and apply only if both are non-empty. For example, "1.2" is
        // valid for the range "1.0" to "1.5", while "1.6" is not.
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
            if (compareVersion(rnVersion, from) < 0 || compareVersion(rnVersion, to) > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 进行版本比较
     *
     * @param version1 当前的版本
     * @param version2 比较的版本
     * @return 1 version1大于version2
     * -1 version1小于version2
     * 0 version1等于version2
     */
    public static int compareVersion(String version1, String version2) {
        // Splits on '.' or '_' and compares each part as a long, so "1.10" versus "1.9" gives 1.
        // If the shared parts are equal, extra parts count only when non-zero: "1.2.0" versus
        // "1.2" gives 0, and "1.2.1" versus "1.2" gives 1. A null first argument or a non-numeric
        // part throws, and the method then returns 0.
        try {
            if (version1.equals(version2)) {
                return 0;
            }
            String[] versionArray1 = version1.split("[._]");
            String[] versionArray2 = version2.split("[._]");
            int idx = 0;
            int minLength = Math.min(versionArray1.length, versionArray2.length);
            long diff = 0;
            // The loop stops at the first part that differs, leaving diff non-zero, or after the
            // shorter array with diff at 0.
            while (idx < minLength
                    && (diff = Long.parseLong(versionArray1[idx])
                    - Long.parseLong(versionArray2[idx])) == 0) {
                ++idx;
            }
            if (diff == 0) {
                for (int i = idx; i < versionArray1.length; i++) {
                    if (Long.parseLong(versionArray1[i]) > 0) {
                        return 1;
                    }
                }

                for (int i = idx; i < versionArray2.length; i++) {
                    if (Long.parseLong(versionArray2[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            } else {
                return diff > 0 ? 1 : -1;
            }
        } catch (Exception e) {
        }
        return 0;
    }

}
