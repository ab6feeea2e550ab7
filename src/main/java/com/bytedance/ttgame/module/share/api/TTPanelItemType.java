package com.bytedance.ttgame.module.share.api;

/**
 * Kind of an item on the share panel; the share channels are TTShareItemType.
 */
public interface TTPanelItemType {
}
