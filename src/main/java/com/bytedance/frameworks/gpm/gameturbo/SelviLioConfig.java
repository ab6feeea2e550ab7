/*
 * Holds the vendor switches that SelviLio.getInstance consults, plus the game properties, settings
 * and per-scene extras that its static accessors hand out. Every setter returns this, so a config
 * can be built in one chain before being passed to SelviLio.setSelviLioConfig.
 */
package com.bytedance.frameworks.gpm.gameturbo;

import java.util.HashMap;
import java.util.Map;

public class SelviLioConfig {
    /**
     * All switches start off, so a config created here and passed in without enabling any vendor
     * routes every brand to the fallback implementation; only the SDK's own default config turns
     * them all on.
     */
    public boolean vivoSwitch = false;
    public boolean oppoSwitch = false;
    public boolean xiaomiSwitch = false;
    public boolean samsungSwitch = false;
    public boolean transsionSwitch = false;
    public boolean honorSwitch = false;
    public boolean huaweiSwitch = false;

    /**
     * Null unless set; SelviLio's getGameProperties and getGameSettings return these as stored.
     */
    public GameProperties gameProperties;
    public GameSettings gameSettings;
    /**
     * Keyed by scene ID: registering an ID again replaces its entry, and an unregistered ID yields
     * null from getGameSceneExtra.
     */
    public final Map<Integer, GameSceneExtra> sceneExtras = new HashMap<>();

    public SelviLioConfig() { }

    public GameProperties getGameProperties() {
        return gameProperties;
    }

    public GameSceneExtra getGameSceneExtra(int sceneID) {
        return sceneExtras.get(sceneID);
    }

    public GameSettings getGameSettings() {
        return gameSettings;
    }

    public boolean getHonorSwitch() {
        return honorSwitch;
    }

    public boolean getHuaweiSwitch() {
        return huaweiSwitch;
    }

    public boolean getOppoSwitch() {
        return oppoSwitch;
    }

    public boolean getSamsungSwitch() {
        return samsungSwitch;
    }

    public boolean getTranssionSwitch() {
        return transsionSwitch;
    }

    public boolean getVivoSwitch() {
        return vivoSwitch;
    }

    public boolean getXiaomiSwitch() {
        return xiaomiSwitch;
    }

    public SelviLioConfig registerGameSceneExtra(int sceneID, GameSceneExtra sceneExtra) {
        sceneExtras.put(sceneID, sceneExtra);
        return this;
    }

    /**
     * The switch setters only turn vendors on; switching one off again requires writing the public
     * field directly.
     */
    public SelviLioConfig setAllSwitchesOn() {
        vivoSwitch = true;
        oppoSwitch = true;
        xiaomiSwitch = true;
        samsungSwitch = true;
        transsionSwitch = true;
        honorSwitch = true;
        huaweiSwitch = true;
        return this;
    }

    public SelviLioConfig setGameProperties(GameProperties gameProperties) {
        this.gameProperties = gameProperties;
        return this;
    }

    public SelviLioConfig setGameSettings(GameSettings gameSettings) {
        this.gameSettings = gameSettings;
        return this;
    }

    public SelviLioConfig setHonorSwitchOn() {
        honorSwitch = true;
        return this;
    }

    public SelviLioConfig setHuaweiSwitchOn() {
        huaweiSwitch = true;
        return this;
    }

    public SelviLioConfig setOppoSwitchOn() {
        oppoSwitch = true;
        return this;
    }

    public SelviLioConfig setSamsungSwitchOn() {
        samsungSwitch = true;
        return this;
    }

    public SelviLioConfig setTranssionSwitchOn() {
        transsionSwitch = true;
        return this;
    }

    public SelviLioConfig setVivoSwitchOn() {
        vivoSwitch = true;
        return this;
    }

    public SelviLioConfig setXiaomiSwitchOn() {
        xiaomiSwitch = true;
        return this;
    }
}
