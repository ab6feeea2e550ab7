package com.ss.bytertc.engine.game;

/** Stand-in for the RTC SDK's engine settings (com.ss.bytertc.engine.game). */
public class GameRTCEngineConfig {
    public String appId;
}
