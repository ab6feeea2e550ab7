/*
 * Called by CrashCallbackControlOversea when the crash service asks for a stack.
 */
package com.elderex.game_oversea.crash;

public interface CrashCallbackOversea {
    void getCrashInfo();
}
