package com.bytedance.ttgame.module.share.api.entity;

/**
 * What a share carries; the panel and channels pick their content by it.
 */
public enum TTShareContentType {
    ALL,
    NORMAL,
    TEXT,
    IMAGE,
    TEXT_IMAGE,
    /**
     * The default of TTShareContentModel.
     */
    H5,
    VIDEO,
    FILE,
    MINI_APP,
    SUPER_GROUP
}
