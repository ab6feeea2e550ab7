/*
 * Records mono audio from the microphone into a PCM file, then wraps it as a WAV file and reports
 * the result to an AudioSink. start prepares an AudioRecord and a countdown timer on the caller's
 * thread, then queues startRecording on a single-thread executor; there it reads samples in a loop
 * until status leaves START. stop or cancel sets status to STOP under the same lock and queues
 * finishRecording behind that loop. finishRecording converts the file, releases the recorder and
 * reports a too-short recording, a cancel or a ready file. While recording, a separate scheduled
 * thread reports a 0 to 1 volume score every 100 ms.
 */
package gsdk.impl.voice.DEFAULT;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.bytedance.ttgame.framework.module.util.CountDownTimer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AudioRecordManager implements VoiceRecorder {
	/**
	 * Shown transitions: NO_READY to READY in prepareRecorder, READY to START in startRecording,
	 * START or READY to STOP in stopRecording, and any state to NO_READY in releaseRecorder.
	 */
	public enum RecordStatus {
		STATUS_NO_READY,    //未准备
		STATUS_READY,       //准备
		STATUS_START,       //已开始
		STATUS_PAUSE,       //已暂停
		STATUS_STOP,        //已停止
	}

	private static final String LOG_TAG = "gsdk_voice_service";

	private File pcmFile;                   // 音频文件
	private File wavFile;                   // wav格式音频文件
	/**
	 * Milliseconds from startRecording to stopRecording, measured with uptimeMillis and compared
	 * against minDuration.
	 */
	private long duration;
	private int bufferSize = 0;             // 缓冲大小
	private long startTime;
	private ExecutorService executor;
	private RecordStatus status = RecordStatus.STATUS_NO_READY;  // 录音状态

	private RecordConfig config;

	private CountDownTimer timer;
	/**
	 * Overwritten from the config in prepareRecorder. The timer is built from them after that.
	 */
	private int minDuration = 1000;           // 录制的最小时长，最小1秒
	private int maxDuration = 59000;                     // 录制的最大时长

	private AudioSink listener;
	private AudioRecord audioRecord;

	/**
	 * True from start until finishing or failure. It is volatile because isRecording may be called
	 * from other threads.
	 */
	private volatile boolean recording;

	public AudioRecordManager() {
		super();
		executor = Executors.newSingleThreadExecutor();
		config = new RecordConfig();
	}

	/**
	 * 该方法运行在子线程中
	 */
	private void writePcmData() {
		byte[] audiodata = new byte[bufferSize];
		FileOutputStream fos = null;
		try {
			// The directory and the name are joined with no separator, so the directory must end
			// with one. The WAV path is the same path without the ".pcm" suffix.
			String filePath = config.getDirectory() + config.getFileName() + ".pcm";
			pcmFile = new File(filePath);
			wavFile = new File(config.getDirectory() + config.getFileName());
			if (!pcmFile.getParentFile().exists()) { // 如果父目录不存在，创建父目录
				pcmFile.getParentFile().mkdirs();
			}
			fos = new FileOutputStream(pcmFile); // 建立一个可存取字节的文件
		} catch (FileNotFoundException e) {
			VoiceLogger.logStartRecord("[AudioRecordManager] writeDataToFileError1 = " + e.toString());
		}

		boolean isFirst = true;

		// Blocks the executor thread until stopRecording sets STOP. If the stream failed to open,
		// samples are still read but discarded.
		while (status == RecordStatus.STATUS_START) {
			int readSize = audioRecord.read(audiodata, 0, bufferSize);
			if (readSize > 0 && fos != null) {
				try {
					fos.write(audiodata, 0, readSize);
				} catch (IOException e) {
					VoiceLogger.logStartRecord("[AudioRecordManager] writeDataToFileError2 = " + e.toString());
				}
			}
			if (isFirst) {
				// On the first pass only, a sampler thread starts. It reads the shared buffer
				// every 100 ms, so it sees whatever the loop last wrote, together with the first
				// read's length.
				final ScheduledThreadPoolExecutor scheduled = new ScheduledThreadPoolExecutor(1);
				scheduled.scheduleWithFixedDelay(() -> tickVolume(scheduled, audiodata, readSize), 0, 100, TimeUnit.MILLISECONDS);
			}
			isFirst = false;
		}
		VoiceFileUtils.closeQuietly(fos);
	}

	private void tickVolume(ScheduledThreadPoolExecutor scheduled, byte[] pData, int pReadSize) {
		// The sampler stops once status is PAUSE or NO_READY; releaseRecorder sets NO_READY after
		// a recording ends.
		if (status == RecordStatus.STATUS_PAUSE || status == RecordStatus.STATUS_NO_READY) {
			scheduled.shutdown();
			return;
		}
		computeVolume(pData, pReadSize);
	}
	/**
	 * Computes the RMS of every other 16-bit little-endian sample, scaled by 7500 and capped at 1.
	 * For example, 8 bytes give loopCount 4 and validCount 2; samples 0 and 2 each at 3750 give
	 * RMS 3750 and a score of 0.5. Fewer than 4 bytes score 0.
	 */
	private void computeVolume(byte[] data, int count) {
		if (null != data && 0 < count) {
			int loopCount = count / 2;
			long sumOfSquares = 0;
			int validCount = loopCount / 2;
			if (validCount <= 0) {
				if (listener != null)
					listener.onScore(0);
				return;
			}
			for (int i = 0; i < loopCount; i += 2) {
				int sample = (data[2 * i + 1] << 8) | (data[2 * i] & 0xff);
				// Even -32768 squared is 2^30, so the int product cannot overflow.
				sumOfSquares += sample * sample;
			}
			double mean = sumOfSquares / (double) validCount;
			double volume = Math.sqrt(mean);
			if (listener != null)
				listener.onScore(Math.min((volume / 75 / 100), 1));
		} else {
			if (listener != null)
				listener.onScore(0);
		}
	}

	@Override
	public void setCallback(RecordConfig config) {
		// Replaces the whole config and the listener. prepareRecorder reads them on the next
		// start.
		this.config = config;
		this.listener = config.getListener();
	}

	@Override
	public void start() {
		if (status == RecordStatus.STATUS_START) {
			VoiceLogger.logStartRecord("[AudioRecordManager] already started");
			VoiceLog.logService.d(LOG_TAG, "AudioRecordManager -> already started");
			return;
		}
		VoiceLogger.logStartRecord("[AudioRecordManager] start");
		VoiceLog.logService.d(LOG_TAG, "AudioRecordManager -> start");
		recording = true;
		if (listener != null)
			listener.start();
		ensureExecutor();
		prepareRecorder();
		// The timer is rebuilt on each start, after the config has been read.
		createTimer();  //开始计时
		// Recording starts on the executor, and status becomes START only there. A stop that comes
		// before that ends the pending start.
		executor.submit(this::startRecording);
	}

	private void startRecording() {
		try {
			// Shares the monitor with stopRecording, so a stop arriving while this start is queued
			// sees either READY or START and never a half-started state.
			synchronized (this) {
				if (status == RecordStatus.STATUS_STOP) {
					return;
				}
				startTime = SystemClock.uptimeMillis();
				timer.start();
				audioRecord.startRecording();
				status = RecordStatus.STATUS_START;
			}
			// Runs inside this same executor task, so finishRecording, which stop queues, waits
			// until the loop exits and the file is closed.
			writePcmData();
		} catch (Exception e) {
			VoiceLogger.logStartRecord("[AudioRecordManager] start error = " + e.toString());
			VoiceLog.logService.d(LOG_TAG, "AudioRecordManager -> start error = " + e);
			// Also reached when prepareRecorder failed: audioRecord is then null, so the start
			// throws and the listener gets ERROR_INVALID_OPERATION.
			timer.cancel();
			releaseRecorder(false);
			recording = false;
			if (listener != null) {
				listener.onStatus(AudioRecord.ERROR_INVALID_OPERATION);
			}
		}
	}
	private void createTimer() {
		if (timer != null) {
			timer.cancel();
		}
		// The timer counts down over maxDuration with a 1000 interval.
		timer = new CountDownTimer(this.maxDuration, 1000) {
			@Override
			public void onTick(long duration) {
				// Values above 10000 are skipped, so the listener only hears the final ten seconds
				// of the countdown.
				if (duration > 10000) {
					return;
				}
				if (listener != null) {
					listener.onTimestamp(duration);
				}
			}

			@Override
			public void onFinish() {
				ICoreInternalService coreService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
				if (coreService != null) {
					// Runs the finish on an executor from the core service. If the service is
					// absent, the recording is not stopped by the timer.
					coreService.getExecutor(3).execute(() -> {
						finishTimer();
					});
				}
			}

			private void finishTimer() {
				if (listener != null) {
					listener.cancel();
				}
				// The listener first gets cancel, and then a normal stop follows, which keeps the
				// file when it is long enough.
				AudioRecordManager.this.stop();
			}
		};
	}

	private void ensureExecutor() {
		if (executor == null || executor.isShutdown() || executor.isTerminated()) {
			executor = Executors.newSingleThreadExecutor();
		}
	}

	private void prepareRecorder() {
		VoiceLogger.logStartRecord("[AudioRecordManager] start record prepare");
		VoiceLog.logService.d(LOG_TAG, "AudioRecordManager -> prepare, start record prepare");
		try {
			int sampleRate = config.getSampleRate();
			int audioFormat = config.getAudioFormat();
			// The buffer is the platform minimum for mono at the configured rate and format, and
			// each read in writePcmData uses this size.
			bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, audioFormat);
			this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, audioFormat, bufferSize);
			this.status = RecordStatus.STATUS_READY;
			this.listener = config.getListener();
			this.minDuration = config.getMinDuration();
			this.maxDuration = config.getMaxDuration();
		} catch (Exception e) {
			VoiceLogger.logStartRecord("[AudioRecordManager] start record prepare error = " + e.toString());
			VoiceLog.logService.d(LOG_TAG, "AudioRecordManager -> prepare, start record prepare error = " + e);
			// On failure, status goes back to NO_READY and audioRecord is null.
			releaseRecorder(false);
		}
	}

	@Override
	public void stop() {
		stopRecording(false);
	}

	@Override
	public boolean isRecording() {
		return recording;
	}

	@Override
	public void cancel() {
		stopRecording(true);
	}

	private synchronized void stopRecording(final boolean isCancel) {
		// READY means startRecording is still queued. Setting STOP makes it return early, and the
		// queued task then releases the recorder and reports -1.
		if (status == RecordStatus.STATUS_READY) {
			status = RecordStatus.STATUS_STOP;
			ensureExecutor();
			executor.submit(() -> {
				releaseRecorder(false);
				recording = false;
				if (listener != null) {
					listener.onStatus(-1);
				}
			});
			return;
		}
		if (status == RecordStatus.STATUS_NO_READY) {
			VoiceLogger.logStopOrCancelRecord(isCancel, "[AudioRecordManager] needn't to stop, status = " + status);
			VoiceLog.logService.d(LOG_TAG, "AudioRecordManager -> stop, needn't to stop, status = " + status);
			return;
		}
		if (status == RecordStatus.STATUS_STOP) {
			VoiceLogger.logStopOrCancelRecord(isCancel, "[AudioRecordManager] already stopped");
			VoiceLog.logService.d(LOG_TAG, "AudioRecordManager -> stop, already stopped");
			return;
		}
		VoiceLogger.logStopOrCancelRecord(isCancel, "[AudioRecordManager] stop");
		VoiceLog.logService.d(LOG_TAG, "AudioRecordManager -> stop");
		ensureExecutor();
		// Setting STOP after stopping the hardware ends the write loop. The duration is taken
		// here, not when the file is finished.
		audioRecord.stop();
		status = RecordStatus.STATUS_STOP;
		duration = SystemClock.uptimeMillis() - startTime;
		executor.submit(() -> finishRecording(isCancel));
	}

	private void finishRecording(final boolean isCancel) {
		timer.cancel();
		convertPcmToWav(pcmFile, wavFile);
		releaseRecorder(false);
		recording = false;
		// For example, with minDuration 1000, a recording stopped after 800 ms is deleted and
		// reported as -1, even when it was a cancel.
		if (duration < minDuration) {
			if (wavFile != null) {
				wavFile.delete();
			}
			if (listener != null) {
				listener.onStatus(-1);
			}
		} else if (isCancel) {
			if (wavFile != null) {
				wavFile.delete();
			}
			if (listener != null) {
				listener.cancel();
			}
		} else {
			if (listener != null) {
				listener.onFileReady(wavFile, duration);
			}
		}
	}

	@Override
	public void release() {
		releaseRecorder(true);
	}

	/**
	 * Always frees the AudioRecord and marks NO_READY. Only release passes true, which also shuts
	 * down the executor, and start later rebuilds it.
	 */
	private void releaseRecorder(final boolean shutdown) {
		VoiceLogger.logRealse("[AudioRecordManager] release");
		VoiceLog.logService.d(LOG_TAG, "AudioRecordManager -> release");
		try {
			if (audioRecord != null) {
				audioRecord.release();
				audioRecord = null;
			}
			status = RecordStatus.STATUS_NO_READY;
		} catch (Exception e) {
			VoiceLogger.logRealse("[AudioRecordManager] release error = " + e.toString());
			VoiceLog.logService.d(LOG_TAG, "AudioRecordManager -> release error = " + e);
		}
		if (executor != null && shutdown) {
			executor.shutdown();
			executor = null;
		}
	}

	//这里将PCM转化为WAV
	private boolean convertPcmToWav(File pcmFile, File wavFile) {
		if (pcmFile == null || !pcmFile.exists()) {
			return false;
		}
		if (wavFile == null) {
			return false;
		}
		int pcmSize = (int) pcmFile.length();
		WavHeader header = new WavHeader();
		// The RIFF size counts everything after its first 8 bytes: 36 header bytes plus the data.
		header.chunkSize = pcmSize + 36;
		header.fmtChunkSize = 16;
		header.audioFormat = 1;  // PCM编码
		header.numChannels = 1;  // 单声道
		header.sampleRate = config.getSampleRate();
		header.bitsPerSample = 16; // 16位采样大小
		header.blockAlign = (short) (header.numChannels * header.bitsPerSample / 8);
		// Mono 16-bit gives blockAlign 1 * 16 / 8 = 2, so 44100 Hz yields 88200 bytes per second.
		header.byteRate = header.blockAlign * header.sampleRate;
		header.dataSize = pcmSize;
		byte[] headerByte = header.toBytes();
		// A standard PCM WAV header is 44 bytes, and any other length aborts before the existing
		// WAV is deleted.
		if (headerByte.length != 44) {
			return false;
		}
		if (wavFile.exists()) {
			wavFile.delete();
		}
		OutputStream output = null;
		InputStream input = null;
		try {
			byte[] data = new byte[8192];
			output = new BufferedOutputStream(new FileOutputStream(wavFile));
			output.write(headerByte, 0, headerByte.length);
			input = new BufferedInputStream(new FileInputStream(pcmFile));
			int i = 0;
			while ((i = input.read(data)) != -1) {
				output.write(data, 0, i);
			}
			output.close();
			// The PCM file is deleted only after every byte has been copied. On an IOException it
			// is kept and false is returned.
			pcmFile.delete();
			return true;
		} catch (IOException e) {
			VoiceLogger.logStopRecord("[AudioRecordManager]: makePCMFileToWAVFile error = " + e.toString());
			VoiceLog.logService.d(LOG_TAG, "AudioRecordManager -> makePCMFileToWAVFile error = " + e);
			return false;
		} finally {
			VoiceFileUtils.closeQuietly(input);
			VoiceFileUtils.closeQuietly(output);
		}
	}
}
