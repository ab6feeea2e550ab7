package com.bytedance.ttgame.module.share.api.entity;

/**
 * Token (password) share settings carried by a share model.
 */
public class TTTokenShareInfo {
}
