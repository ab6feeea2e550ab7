package com.bytedance.grecorder.adapter.unity;

/**
 * What a Unity game asks for in startRecordV2; the fields it leaves out keep these values.
 */
class StartRecordConfig {
    int enableAudio = 0;
    int sampleRate = 48000;
    int channelCount = 2;
    int screenWidth = 0;
    int screenHeight = 0;
    int resolution = 2;
    int colorSpace = ColorSpace.GAMMA;
}
