/*
 * Stand-in for the Unity recorder library's audio settings (com.bytedance.grecorder.base.codec),
 * outside code.
 */
package com.bytedance.grecorder.base.codec;

public class a_2 {
    public int sampleRate;
    public int channelCount;
    public int bitRate;
}
