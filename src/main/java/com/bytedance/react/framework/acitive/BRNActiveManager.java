/*
 * Declares three lookups that each fetch a bundle for a biz key and report through a
 * ResultCallback.
 */
package com.bytedance.react.framework.acitive;

public interface BRNActiveManager {

    void getActivityBundle(String biz, ResultCallback resultCallback);

    void getActivityBundleV2(String biz, ResultCallback resultCallback);

    void getCommonBundle(String biz, ResultCallback resultCallback);
}
