package com.ss.bytertc.engine.game;

/** Stand-in for the RTC SDK's local recording settings (com.ss.bytertc.engine.game). */
public class GameRTCRecordingConfig {
    public enum RecordingFileType {
        RECORDING_FILE_TYPE_AAC(0),
        RECORDING_FILE_TYPE_WAV(1);

        private final int value;

        RecordingFileType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public String dirPath;
    public RecordingFileType fileType = RecordingFileType.RECORDING_FILE_TYPE_WAV;
}
