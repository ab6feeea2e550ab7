/*
 * Connects a Unity game to a native screen recorder through a lazily created singleton. Recorder
 * and audio-source callbacks are relayed to the ByteREC game object with UnitySendMessage, and
 * static native* entry points feed textures, bitmaps and audio buffers into the recorder with
 * timestamps. Timing state is shared across these paths: start() resets the start time, pause
 * totals and sample count. Pause and resume notifications build up paused time, which is
 * subtracted from video timestamps. Audio timestamps come from the frames counted so far divided
 * by the audio source's sample rate. Stop results reach the registered StopListener on the main
 * thread.
 */
package com.bytedance.grecorder.adapter.unity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bytedance.grecorder.base.api.i;
import com.bytedance.grecorder.base.c;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityRecorderAdapter {
	public static final int AUDIO_TYPE_NOT_SUPPORT = -1;
	public static final int AUDIO_TYPE_UNITY_AUDIO = 0;

	private static final String TAG = "UnityRecorderAdapter";

	/**
	 * Set when the recorder's start callback fires; it is the zero point for texture timestamps
	 * and getRecordTimeNanos.
	 */
	private long mStartTimeNanos;
	/**
	 * These are static because the static nativeSendApplicationPauseStatus updates them; a value
	 * of 0 means no pause is in progress.
	 */
	private static long mLastPauseTimeNanos;
	private static long mTotalPauseTimeNanos;
	/**
	 * volatile so that the double-checked locking in getInstance never hands out a partly
	 * constructed instance.
	 */
	private static volatile UnityRecorderAdapter instance;
	private com.bytedance.grecorder.b mRecorder;
	private com.bytedance.grecorder.audio.unity.a_2 mAudioSource;
	private StopListener mStopListener;
	/**
	 * Stays 0 until setUnityVersion is called; it decides how startRecord starts and whether
	 * isSupportAudio can be true.
	 */
	private int mUnityVersion = 0;


	private int audioEngineType = 0;
	private static final int mAndroidVersion = 12;

	/**
	 * Audio frames (samples per channel) delivered since the last reset; start() and
	 * enableUnityVoice reset it to 0.
	 */
	private long mSamples = 0;
	/**
	 * The array last passed to injectAudioBufferToNative; it is kept so that a new array is made
	 * only when the required capacity changes.
	 */
	private float[] nativeBuffer = null;

	static {
		c.loadLibrary();
	}


	/**
	 * The recorder is obtained and initialised before any listeners are attached to it.
	 */
	private UnityRecorderAdapter() {
		com.bytedance.grecorder.base.log.a_2.d(TAG, "UnityRecorderAdapter construct");
		this.mRecorder = com.bytedance.grecorder.b.getInstance();
		this.mAudioSource = com.bytedance.grecorder.audio.unity.a_2.getInstance();
		this.mRecorder.init();
		initUnityListener();
	}

	private void initUnityListener() {
		mRecorder.setUnityListener(new com.bytedance.grecorder.b.a_2() {
			@Override
			public void setUnityIsDebug(boolean isDebug) {
				UnityPlayer.UnitySendMessage("ByteREC", "NativeSetIsDebug", String.valueOf(isDebug));
			}

			@Override
			public void setUnityConvertPCM(boolean convert) {
				UnityPlayer.UnitySendMessage("ByteREC", "NativeSetUnityConvertPCM", String.valueOf(convert));
			}

			@Override
			public void captureScreen() {
				UnityPlayer.UnitySendMessage("ByteREC", "NativeTakeShoot", "");
			}

			@Override
			public void start() {
				// Timing and sample counters are reset before Unity is told to start, so the first
				// texture and audio timestamps count from about zero.
				mStartTimeNanos = System.nanoTime();
				mTotalPauseTimeNanos = 0;
				mLastPauseTimeNanos = 0;
				mSamples = 0;
				com.bytedance.grecorder.base.log.a_2.d(TAG, " start NativeStartRecord");
				UnityPlayer.UnitySendMessage("ByteREC", "NativeStartRecord", "");
			}

			@Override
			public void stop() {
				com.bytedance.grecorder.base.log.a_2.d(TAG, " stop NativeStopRecord");
				UnityPlayer.UnitySendMessage("ByteREC", "NativeStopRecord", "");
			}
		});

		mAudioSource.setUnityListener(new com.bytedance.grecorder.audio.unity.a_2.c() {
			@Override
			public void enableUnityVoice() {
				// Unity is asked to send voice only when the settings have audio turned on;
				// otherwise this call does nothing.
				if (com.bytedance.grecorder.base.settings.c.inst().getSettings().isOpenAudio()) {
					com.bytedance.grecorder.base.log.a_2.d(TAG, "enable NativeRecordVoice");
					// Resetting the frame count here makes audio timestamps restart at 0 whenever
					// voice capture is enabled.
					mSamples = 0;
					UnityPlayer.UnitySendMessage("ByteREC", "NativeRecordVoice", "true");
				}
			}

			@Override
			public void disableUnityVoice() {
				com.bytedance.grecorder.base.log.a_2.d(TAG, "disable NativeRecordVoice");
				UnityPlayer.UnitySendMessage("ByteREC", "NativeRecordVoice", "false");
			}
		});


		mRecorder.setStopRecorderListener(new i.c() {
			@Override
			public void onSuccess(final String result) {
				// mStopListener is read when the result arrives, not when stop was requested, so a
				// listener set in between still gets the result.
				final StopListener listener = mStopListener;
				if (listener != null) {
					// Listener callbacks are posted to the main thread whatever thread the
					// recorder reports on. The listener is read once before posting, and that
					// same listener is used when the task runs.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							com.bytedance.grecorder.base.log.a_2.d(TAG, "mStopListener.onSuccess");
							listener.onSuccess(result);
						}
					});
				}
			}

			@Override
			public void onError(final int code, final String msg) {
				final StopListener listener = mStopListener;
				if (listener != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							com.bytedance.grecorder.base.log.a_2.d(TAG, "mStopListener.onError:" + code + ", msg:" + msg);
							listener.onError(code, msg);
						}
					});
				}
			}
		});
	}

	public static boolean isSupportAudio() {
		// For example, version 2 with the default engine type 0 is supported, while engine type -1
		// is unsupported whatever the version.
		return getInstance().getUnityVersion() >= 2 &&
				getInstance().audioEngineType != UnityRecorderAdapter.AUDIO_TYPE_NOT_SUPPORT;
	}

	public static UnityRecorderAdapter getInstance() {
		if (instance == null) {
			synchronized (UnityRecorderAdapter.class) {
				if (instance == null) {
					instance = new UnityRecorderAdapter();
				}
			}
		}
		return instance;
	}

	public void screenShot() {
		mRecorder.capture();
	}

	public boolean isStarted() {
		return mRecorder.isStarted();
	}

	/**
	 * For example, 10 s after start with one finished 3 s pause, this gives 7,000,000,000; a pause
	 * still in progress is subtracted only after the resume.
	 */
	public long getRecordTimeNanos() {
		return System.nanoTime() - mStartTimeNanos - mTotalPauseTimeNanos;
	}

	/**
	 * 录屏插件版本 6 及以上时调用 unity 的 StartRecord，否则直接开始录制。
	 */
	public void startRecord() {
		if (mUnityVersion >= 6) {
			callUnityMethod("StartRecord", "");
		} else {
			mRecorder.start();
		}
	}

	private void callUnityMethod(String method, String param) {
		UnityPlayer.UnitySendMessage("ByteREC", method, param);
	}

	public void stopRecord() {
		mRecorder.stop();
	}

	public void setStopListener(StopListener listener) {
		com.bytedance.grecorder.base.log.a_2.d(TAG, "#setStopListener");
		mStopListener = listener;
	}

	public interface StopListener {
		void onSuccess(String uri);

		void onError(int requestCode, String msg);
	}

	public void enableUnityVoice() {
		com.bytedance.grecorder.base.log.a_2.d(TAG, "#enableUnityVoice");
		mAudioSource.enableUnityVoice();
	}

	public void disableUnityVoice() {
		mAudioSource.disableUnityVoice();
	}

	public void onUnitLogInfo(String msg) {
		com.bytedance.grecorder.base.monitor.b.inst().reportOtherinfo(-1, 31000, msg);
	}

	// JNI debug
	public native void setJNIDebug(boolean isDebug);

	public void setAudioEngineType(int type) {
		com.bytedance.grecorder.base.log.a_2.d(TAG, "setAudioEngineType, type = " + type);
		this.audioEngineType = type;
	}

	public boolean setUnityVersion(int version) {
		// The version is stored without any check, and true is always returned.
		this.mUnityVersion = version;
		return true;
	}

	public int getAndroidVersion() {
		com.bytedance.grecorder.base.log.a_2.d(TAG, "response Unity getAndroidVersion call");
		return mAndroidVersion;
	}

	public void startRecordV2(String param) {
		com.bytedance.grecorder.base.log.a_2.d(TAG, "startRecordV2：" + param);
		StartRecordConfig config = new StartRecordConfig();
		// If the string is not valid JSON the constructor throws before any optInt runs, so config
		// keeps the values set by StartRecordConfig itself.
		try {
			JSONObject jsonObject = new JSONObject(param);
			config.enableAudio = jsonObject.optInt("enableAudio", 0);
			config.sampleRate = jsonObject.optInt("sampleRate", 48000);
			config.screenWidth = jsonObject.optInt("screenWidth", 0);
			config.screenHeight = jsonObject.optInt("screenHeight", 0);
			config.resolution = jsonObject.optInt("resolution", 2);
			config.colorSpace = jsonObject.optInt("colorSpace", ColorSpace.GAMMA);
		} catch (JSONException e) {
			com.bytedance.grecorder.base.log.a_2.e(e.getMessage());
		}
		// If either dimension is 0, both are replaced by the full display size. If no
		// WindowManager is available, the zeros are passed on to createVideoConfig.
		if (config.screenWidth == 0 || config.screenHeight == 0) {
			WindowManager wm = (WindowManager) com.bytedance.grecorder.base.b.getAppContext().getSystemService(Context.WINDOW_SERVICE);
			if (wm != null) {
				DisplayMetrics outMetrics = new DisplayMetrics();
				wm.getDefaultDisplay().getRealMetrics(outMetrics);
				config.screenWidth = outMetrics.widthPixels;
				config.screenHeight = outMetrics.heightPixels;
			}
		}
		// video
		com.bytedance.grecorder.base.codec.b videoConfig = com.bytedance.grecorder.base.codec.b.createVideoConfig(config.resolution, config.screenWidth, config.screenHeight);
		videoConfig.setColorSpace(config.colorSpace);
		// The video and audio configs are both updated before mRecorder.start(), so recording
		// begins with the new settings.
		mRecorder.updateVideoConfig(videoConfig);

		// audio
		com.bytedance.grecorder.base.codec.a_2 audioConfig = new com.bytedance.grecorder.base.codec.a_2();
		audioConfig.sampleRate = config.sampleRate;
		audioConfig.channelCount = config.channelCount;
		// Assumes 16 bits per sample: for example, 48000 Hz with 2 channels gives 1,536,000.
		audioConfig.bitRate = config.sampleRate * config.channelCount * 16;
		mRecorder.updateAudioConfig(audioConfig);

		// start record
		mRecorder.start();
	}

	public void release() {
		mRecorder.release();
	}

	public com.bytedance.grecorder.b getRecorder() {
		return mRecorder;
	}

	public com.bytedance.grecorder.audio.unity.a_2 getAudioSource() {
		return mAudioSource;
	}

	private void recordTexture(int textureId) {
		// Uses the same pause-adjusted clock as getRecordTimeNanos.
		long timeNanos = System.nanoTime() - mStartTimeNanos - mTotalPauseTimeNanos;
		mRecorder.recordTexture(textureId, timeNanos);
	}

	private void recordBitmap(int width, int height, byte[] bitmapBuffer, int rowStride) {
		mRecorder.recordBitmap(width, height, bitmapBuffer, rowStride);
	}

	/**
	 * @param channelCount         channelCount
	 * @param byteBuffer           byteBuffer
	 * @param bufferUpdatedSamples bufferUpdatedSamples
	 * @param sampleRate           sampleRate
	 * @param requiredCapacity     requiredCapacity
	 */
	private void recordVoice(int channelCount, float[] byteBuffer, int bufferUpdatedSamples, int sampleRate, int requiredCapacity) {
		// ns
		long timeNanos = (mSamples * 1000 * 1000 * 1000 / mAudioSource.getSampleRate());
		// Counts frames from bufferUpdatedSamples, not the full array length.
		mSamples += bufferUpdatedSamples / channelCount;
		// timeNanos is taken before mSamples advances, so it marks the start of this buffer. The
		// rate comes from mAudioSource rather than the sampleRate argument: with 48000 frames
		// counted at 48000 Hz, this gives 1,000,000,000 ns.
		mAudioSource.recordVoice(channelCount, byteBuffer, bufferUpdatedSamples, sampleRate, timeNanos);

		// A new array is made and handed to native code only when none exists or requiredCapacity
		// has changed; otherwise the same array is reused.
		if (nativeBuffer == null || nativeBuffer.length != requiredCapacity) {
			nativeBuffer = new float[requiredCapacity];
			injectAudioBufferToNative(nativeBuffer);
		}
	}

	/**
	 * @param channels          通道数
	 * @param bytes             音频数据
	 * @param bufferUpdateBytes 实际可读的数据长度
	 * @param bytesPerSample    每个采样的字节数
	 * @param bufferLength      数据长度
	 */
	private void recordVoice(int channels, final byte[] bytes, final int bufferUpdateBytes,
							 final int bytesPerSample, int bufferLength) {
		// ns = y * 1000 * 1000 * 1000 / sampleRate  => y * 1e9 / sampleRate
		long timeNanos = mSamples * 1000 * 1000 * 1000 / mAudioSource.getSampleRate();
		// For example, 4096 bytes of 2-byte samples over 2 channels adds 1024 frames.
		mSamples += bufferUpdateBytes / (bytesPerSample * channels);
		// bytesPerSample * 8 passes the sample size in bits, so 2 bytes becomes 16.
		mAudioSource.recordVoice(channels, bytes, bufferUpdateBytes, bytesPerSample * 8, bufferLength, timeNanos);

	}


	private void recordVoiceConfig(String param) {
		mAudioSource.recordVoiceConfig(param);
	}

	private void sendApplicationPauseStatus(boolean bPause, long dwTimeStamp) {
		getRecorder().sendApplicationPauseStatus(bPause, dwTimeStamp);
	}

	/**
	 * Each static native* entry point forwards to the singleton's private handler and creates the
	 * singleton on first use.
	 */
	public static void nativeRecordTexture(int textureId) {
		getInstance().recordTexture(textureId);
	}

	public static void nativeRecordBitmap(int width, int height, byte[] bitmapBuffer, int rowStride) {
		getInstance().recordBitmap(width, height, bitmapBuffer, rowStride);
	}

	public static void nativeRecordVoice(int channelCount, float[] byteBuffer, int bufferUpdatedSamples, int sampleRate, int requiredCapacity) {
		getInstance().recordVoice(channelCount, byteBuffer, bufferUpdatedSamples, sampleRate, requiredCapacity);
	}

	public static void nativeRecordVoice(int channels, byte[] buffer, int bufferUpdateBytes,
										 int bufferLength) {
		// This overload assumes 2 bytes per sample; nativeRecordVoiceV2 takes the size explicitly.
		getInstance().recordVoice(channels, buffer, bufferUpdateBytes, 2, bufferLength);
	}


	public static void nativeRecordVoiceV2(int channels, byte[] buffer,
										   int bufferUpdateBytes, int bytesPerSample, int bufferLength) {
		getInstance().recordVoice(channels, buffer, bufferUpdateBytes, bytesPerSample, bufferLength);
	}

	public static void nativeRecordVoiceConfig(String param) {
		getInstance().recordVoiceConfig(param);
	}

	public static void nativeSendApplicationPauseStatus(boolean bPause, long dwTimeStamp) {
		if (com.bytedance.grecorder.base.log.a_2.enable()) {
			com.bytedance.grecorder.base.log.a_2.d(TAG, "nativeSendApplicationPauseStatus:" + bPause + ", time=" + dwTimeStamp);
		}
		getInstance().sendApplicationPauseStatus(bPause, dwTimeStamp);
		// A pause records the current time. A resume adds the elapsed time only if a pause was
		// recorded and then clears it, so a resume with no pause before it adds nothing, and a
		// second pause replaces the first stamp.
		if (bPause) {
			mLastPauseTimeNanos = System.nanoTime();
		} else if (mLastPauseTimeNanos > 0) {
			mTotalPauseTimeNanos += System.nanoTime() - mLastPauseTimeNanos;
			mLastPauseTimeNanos = 0;
		}
	}

	public int getUnityVersion() {
		return mUnityVersion;
	}

	public void setScreenOrientation(boolean isPortrait) {
		// Only logs; no orientation state is kept.
		com.bytedance.grecorder.base.log.a_2.d(TAG, "setScreenOrientation, isPortrait = " + isPortrait);
	}

	public native void injectAudioBufferToNative(float[] buffer);
}
