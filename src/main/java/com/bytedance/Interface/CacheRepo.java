/*
 * Contract for a named store whose cache is cleared by type and flag.
 */
package com.bytedance.Interface;

public interface CacheRepo {
    long clearCache(int type, boolean flag);

    String getRepoName();
}
