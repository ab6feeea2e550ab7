package com.bytedance.ttgame.sdk.module.entity;

/**
 * Result of a successful account bind, handed to BindCallback.onSuccess.
 */
public class BindResult {
}
