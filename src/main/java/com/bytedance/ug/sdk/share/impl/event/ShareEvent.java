package com.bytedance.ug.sdk.share.impl.event;

/**
 * Has no fields or methods, so it carries no data of its own.
 */
public class ShareEvent {
}
