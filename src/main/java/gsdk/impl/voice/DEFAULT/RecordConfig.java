/*
 * Holds recording settings with defaults: 1000 to 60000 ms, 44100 Hz, 8-bit PCM, an empty
 * directory and a timestamped file name. Setters return this for chaining, and the recorder reads
 * these values through the getters when it prepares.
 */
package gsdk.impl.voice.DEFAULT;

import android.media.AudioFormat;
import android.media.MediaRecorder;

public class RecordConfig {
	/**
	 * Neither duration has a setter, so the recorder always gets 1000 and 60000 from this class.
	 */
	private int minDuration = 1000;                             // 录制的最小时长
	private int maxDuration = 60 * 1000;                        // 录制的最大时长
	/**
	 * The recorder appends the file name directly to this value, so a non-empty directory needs a
	 * trailing separator.
	 */
	private String directory = "";                              // 音频文件目录
	// 音频输出文件名
	private String fileName = String.format("audio_%d.m4a", System.currentTimeMillis());
	// 音频来源是手机麦克风
	private int audioSource = MediaRecorder.AudioSource.MIC;
	// MPEG4输出格式
	private int outputFormat = MediaRecorder.OutputFormat.MPEG_4;
	private int sampleRate = 44100;

	private int audioFormat = AudioFormat.ENCODING_PCM_8BIT;
	private int bitRate = 96000;

	private AudioSink listener;

	public RecordConfig setDirectory(String directory) {
		this.directory = directory;
		return this;
	}

	public RecordConfig setFileName(String fileName) {
		this.fileName = fileName;
		return this;
	}

	public RecordConfig setListener(AudioSink listener) {
		this.listener = listener;
		return this;
	}

	public RecordConfig setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
		return this;
	}
	public RecordConfig setAudioFormat(int audioFormat)
	{
		this.audioFormat = audioFormat;
		return this;
	}

	public int getMinDuration() {
		return minDuration;
	}

	public String getDirectory() {
		return directory;
	}

	public String getFileName() {
		return fileName;
	}

	public int getMaxDuration() {
		return maxDuration;
	}

	public AudioSink getListener() {
		return listener;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public int getAudioFormat() {
		return audioFormat;
	}
}
