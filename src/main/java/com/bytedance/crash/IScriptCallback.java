package com.bytedance.crash;

/**
 * Asked at crash time for the game script's stack, as text, to add to the report.
 */
public interface IScriptCallback {

    /**
     * Called on the crashing thread for Java crashes and on the scheduler's thread for game
     * exceptions; a throw only leaves the script stack out.
     */
    String getScriptStackWhenCrash();
}
