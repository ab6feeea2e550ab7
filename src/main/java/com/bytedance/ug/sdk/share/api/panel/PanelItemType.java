package com.bytedance.ug.sdk.share.api.panel;

/**
 * The type of a panel item: a share channel or an item of the app's own.
 */
public interface PanelItemType {
}
