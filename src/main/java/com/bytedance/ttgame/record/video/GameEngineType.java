/*
 * Lists the game engines a renderer check can report, each with an integer value and display name;
 * values run 0 to 10, with 99 for OTHER, and the name field is separate from the enum's own
 * name().
 */
package com.bytedance.ttgame.record.video;

public enum GameEngineType {
    NONE(0, "NONE"),
    ANDROID_RUNTIME(1, "Android_runtime"),
    UNITY(2, "Unity"),
    COCOS2DX(3, "Cocos2dx"),
    COCOS2DCPP(4, "Cocos2dcpp"),
    COCOS2DJS(5, "Cocos2djs"),
    COCOS2DLUA(6, "Cocos2dlua"),
    UE4(7, "UE4"),
    GDX(8, "Gdx"),
    LAYAAIR(9, "Laya_air"),
    GODAT(10, "GoDat"),
    OTHER(99, "Other");

    public final int value;
    public final String name;

    GameEngineType(int value, String name) {
        this.value = value;
        this.name = name;
    }
}
