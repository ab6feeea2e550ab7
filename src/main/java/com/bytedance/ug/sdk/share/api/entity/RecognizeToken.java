package com.bytedance.ug.sdk.share.api.entity;

/**
 * A share token found in the clipboard.
 */
public class RecognizeToken {
}
