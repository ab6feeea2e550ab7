/*
 * Callback interface whose single method asks for crash information.
 */
package com.elderex.game.crash;

public interface CrashCallback {
    void getCrashInfo();
}
