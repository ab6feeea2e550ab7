package gsdk.impl.voice.DEFAULT;

import java.io.File;

/**
 * Playback API. setState should come before play so that the callback and play mode apply.
 */
public interface PlaybackControl {

	/**
	 * 停止播放
	 */
	public void stop();

	/**
	 * 播放参数 {@link AudioPlayerConfig}
	 */
	public void setState(AudioPlayerConfig state);

	/**
	 * 播放音频文件
	 */
	public void play(File audioFile);

	/**
	 * 释放资源
	 */
	public void release();
}
