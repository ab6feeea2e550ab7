/*
 * Maps a byte array to new bytes under an integer mode, optionally also using a key.
 */
package com.bytedance.services.apm.api;

public interface ByteTransformer {
    byte[] transform(byte[] data, int mode);

    byte[] transformWithKey(byte[] data, byte[] key, int mode);
}
