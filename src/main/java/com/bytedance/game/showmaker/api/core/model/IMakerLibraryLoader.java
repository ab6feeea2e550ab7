/*
 * Loads a native library by name, reporting the outcome as a boolean.
 */
package com.bytedance.game.showmaker.api.core.model;

public interface IMakerLibraryLoader {

    boolean loadLibrary(String libName);
}
