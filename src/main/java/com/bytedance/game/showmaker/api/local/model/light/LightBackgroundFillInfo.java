/*
 * Says how empty canvas area is filled: a colour fill by default, opaque black in #AARRGGBB form,
 * plus an image path that starts empty.
 */
package com.bytedance.game.showmaker.api.local.model.light;

import java.io.Serializable;

/**
 * 背景填充信息
 */
public class LightBackgroundFillInfo implements Serializable {
    public LightBackgroundFillType fillType = LightBackgroundFillType.COLOR;
    // #AARRGGBB
    public String fillColor = "#FF000000";
    public String fillImagePath = "";
}
