/*
 * Static readers for four Cronet statistics, each fetched from the shared CronetClient when
 * NetworkSelector reports Cronet usable. A disabled Cronet makes getCronetEngine throw. That
 * exception, or any failure from the client, is caught and printed, so callers get the documented
 * default instead of an exception.
 */
package com.bytedance.ttnet;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetClient;

public class CronetStats {

    /**
     * 获取Cronet内部统计量1
     * @return 不可用或出错时返回 0
     */
    public static int getStat1() {
        // Starts from 0 while the other three getters start from -1, so here a real reading of 0
        // and an unavailable Cronet return the same value.
        int result = 0;
        try {
            CronetClient api = getCronetEngine();
            if (api != null) {
                result = api.getStat1();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Cronet内部统计量2
     * @return 不可用或出错时返回 -1
     */
    public static int getStat2() {
        int result = -1;
        try {
            CronetClient api = getCronetEngine();
            if (api != null) {
                result = api.getStat2();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Cronet内部统计量3
     * @return 不可用或出错时返回 -1
     */
    public static int getStat3() {
        int result = -1;
        try {
            CronetClient api = getCronetEngine();
            if (api != null) {
                result = api.getStat3();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Cronet内部统计量4
     * @return 不可用或出错时返回 -1
     */
    public static int getStat4() {
        int result = -1;
        try {
            CronetClient api = getCronetEngine();
            if (api != null) {
                result = api.getStat4();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Applies the same check as CronetControl's lookup: it throws when Cronet is unusable, so each
     * getter falls through its catch to the default.
     */
    private static CronetClient getCronetEngine() {
        if (!NetworkSelector.isCronetUsable()) {
            throw new UnsupportedOperationException("Cronet is not enabled");
        }
        return CronetClient.getInstance(TTNetInit.getTTNetDepend().getContext());
    }
}
