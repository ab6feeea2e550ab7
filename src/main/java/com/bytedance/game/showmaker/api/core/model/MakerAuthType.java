/*
 * Two authentication modes, named AUTH_TYPE_GSDK and AUTH_TYPE_INDIE.
 */
package com.bytedance.game.showmaker.api.core.model;

public enum MakerAuthType {
    AUTH_TYPE_GSDK,
    AUTH_TYPE_INDIE
}
