/*
 * Parses version strings into numeric main parts and an optional pre-release stage, and orders
 * them. Comparison first uses an explicit priority. It then ranks empty names lowest and compares
 * main parts as integers. Last, it compares by stage, with stable above rc above alpha.
 */
package com.bytedance.sdk.account.bus.util;

import android.text.TextUtils;

public class SemanticVersion implements Comparable {

    private String[] mainParts = null;
    private String[] preReleaseParts = null;
    /**
     * Defaults to STABLE; a pre-release label other than rc or alpha, e.g. 1.0-beta.1, also stays
     * STABLE.
     */
    private Stage stage = Stage.STABLE;
    private String versionName;
    private int priority;

    public SemanticVersion(String versionName, int priority) {
        this.priority = priority;
        this.versionName = versionName;
        // An empty or null name leaves mainParts null, so compareVersion must rule out empty names
        // before reading mainParts.
        if (TextUtils.isEmpty(versionName)) {
            return;
        }
        // Only the text between the first and second hyphen counts as pre-release; e.g. 2.1.0-rc.3
        // gives mainParts [2,1,0] and preReleaseParts [rc,3].
        String[] versionParts = versionName.split("-");
        mainParts = versionParts[0].split("\\.");
        if (versionParts.length > 1) {
            preReleaseParts = versionParts[1].split("\\.");
            if ("rc".equalsIgnoreCase(preReleaseParts[0])) {
                stage = Stage.RC;
            } else if ("alpha".equalsIgnoreCase(preReleaseParts[0])) {
                stage = Stage.ALPHA;
            }

        }
    }

    public SemanticVersion(String versionName) {
        this(versionName, 0);
    }

    public int compareVersion(SemanticVersion version) {
        // 先比较版本优先级
        int priorityCompare = priority - version.priority;
        if (priorityCompare != 0)
            return priorityCompare;

        // 仅含versionName的比较逻辑
        if (TextUtils.isEmpty(versionName) && TextUtils.isEmpty(version.versionName)) {
            return 0;//都空的认为相等
        }
        // A non-empty name ranks above an empty one.
        if (TextUtils.isEmpty(version.versionName)) {
            return 1;
        }
        if (TextUtils.isEmpty(versionName)) {
            return -1;
        }
        if (versionName.equals(version.versionName)) {
            return 0;//都一样的认为相等
        }
        // Parts are compared as integers, so 1.10 vs 1.9 gives 10-9=1, not lexical order; a
        // non-numeric part makes parseInt throw NumberFormatException.
        int compareMainPartLength = Math.min(mainParts.length, version.mainParts.length);
        for (int i = 0; i < compareMainPartLength; i++) {
            int versionCompare = Integer.parseInt(mainParts[i]) - Integer.parseInt(version.mainParts[i]);
            if (versionCompare != 0) {
                return versionCompare;
            }
        }
        // With an equal common prefix the longer version wins, so 1.2.0 ranks above 1.2.
        if (mainParts.length > compareMainPartLength) {
            return 1;
        }

        if (version.mainParts.length > compareMainPartLength) {
            return -1;
        }
        // Equal main parts and both stable compare equal, e.g. 1.0 and 1.0-beta.1.
        if (stage == Stage.STABLE && version.stage == Stage.STABLE) {
            return 0;
        }
        if ((stage == Stage.RC && version.stage == Stage.RC) || (stage == Stage.ALPHA && version.stage == Stage.ALPHA)) {
            // Within the same stage the number after the label decides: rc.2 vs rc.5 gives -3.
            // That number must exist, or indexing fails.
            return Integer.parseInt(preReleaseParts[1]) - Integer.parseInt(version.preReleaseParts[1]);
        }
        // Mixed stages: stable wins, then rc beats alpha.
        if (stage == Stage.STABLE) {
            return 1;
        }

        if (version.stage == Stage.STABLE) {
            return -1;
        }

        if (stage == Stage.RC) {
            return 1;
        }

        return -1;
    }

    /**
     * Casts the argument, so passing anything but a SemanticVersion throws ClassCastException.
     */
    @Override
    public int compareTo(Object version) {
        return compareVersion((SemanticVersion) version);
    }

    enum Stage {
        STABLE,
        RC,
        ALPHA
    }
}
