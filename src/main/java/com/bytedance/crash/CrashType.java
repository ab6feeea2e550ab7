package com.bytedance.crash;

/**
 * Kinds of crash the crash monitor tells apart; ALL stands for every kind when registering.
 */
public enum CrashType {
    ALL("all"),
    JAVA("java"),
    LAUNCH("launch"),
    NATIVE("native"),
    ANR("anr"),
    GAME("game"),
    ENSURE("ensure"),
    UNKNOWN("unknown");

    /**
     * getName gives these lower-case strings, while the enum's own name() stays upper-case.
     */
    private final String name;

    CrashType(String name) {
        this.name = name;
    }

    /**
     * Lower-case name as written in crash reports.
     */
    public String getName() {
        return name;
    }
}
