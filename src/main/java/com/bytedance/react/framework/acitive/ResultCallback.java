package com.bytedance.react.framework.acitive;

import java.util.List;

/**
 * Result of a bundle lookup of BRNActiveManager: the package names found, or why none were.
 */
public interface ResultCallback {
    void onsucess(List<String> packageNames);

    void onfail(String msg);
}
