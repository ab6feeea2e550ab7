package com.bytedance.praisedialoglib.depend;

/**
 * Host-side local checks, each answered as a plain boolean with no reason.
 */
public interface LocalConfig {
    /**
     * 是否匹配本地的一些配置
     */
    boolean isMatchLocalCondition();

    /**
     * 当前是否是 demo 环节
     */
    boolean isCurDemo();
}
