/*
 * Plays one audio file at a time with MediaPlayer and, when the play mode is 0, switches output
 * between loudspeaker and earpiece according to a proximity sensor. play and stop only check state
 * and hand the heavy work to a single-thread executor. There, startPlayer runs prepare, requests
 * transient audio focus, seeks to lastPosition and starts, while stopPlayer stops playback and
 * restores the routing. audioFile, lastPosition, speakerOn, the saved speaker/mode pair and
 * hasAudioFocus are shared by the caller thread, the executor and the sensor, error and completion
 * callbacks. setState supplies the play mode and the PlaybackCallback; without it the default
 * config is used and no callback fires.
 */
package gsdk.impl.voice.DEFAULT;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The instance registers itself as the sensor, completion and error listener, so all of those
 * events come back to this object.
 */
public class AudioPlayerManager implements SensorEventListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, PlaybackControl {

    private static final String LOG_TAG = "gsdk_voice_service";

    /**
     * True means loudspeaker output and false means earpiece output after a near reading. It is
     * volatile so that writes from the sensor callback are visible to the executor thread running
     * prepare.
     */
    private volatile boolean speakerOn = true;
    private final Context context;

    private MediaPlayer mediaPlayer;
    private ExecutorService executor;
    private Sensor proximitySensor;
    private SensorManager sensorManager;
    private AudioManager audioManager;
    private PowerManager powerManager;

    /**
     * Position in milliseconds where the next start resumes. It is set when output is rerouted
     * mid-play, and cleared when a different file starts and by resetState.
     */
    private int lastPosition;
    private File audioFile;
    private PlaybackCallback callback;
    private PowerManager.WakeLock wakeLock;
    private AudioPlayerConfig state;
    /**
     * Counts onError restarts of the current file. play, setSpeakerOn and a change of file set it
     * back to 0.
     */
    private int errorRetryCount;

    private AudioManager.OnAudioFocusChangeListener focusListener;
    private boolean hasAudioFocus = false;

    /**
     * This pair is captured just before switching to the earpiece. It is put back when switching
     * to the loudspeaker and in resetState.
     */
    private boolean savedSpeakerOn = true;
    private int savedAudioMode = AudioManager.MODE_NORMAL;

    public AudioPlayerManager(Context context) {
        this.context = context;
        executor = Executors.newSingleThreadExecutor();
        this.state = new AudioPlayerConfig();
        initFocusListener();
    }

    private void initFocusListener() {
        // Any gain only sets the flag. Every kind of loss clears the flag and stops playback.
        focusListener = focusChange -> {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    hasAudioFocus = true;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    hasAudioFocus = false;
                    stop();
                    break;
                // A loss that would allow ducking is handled like a full loss: playback stops
                // instead of lowering its volume.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    hasAudioFocus = false;
                    stop();
                    break;
                default:
                    break;
            }
        };
    }

    @Override
    public void setState(AudioPlayerConfig state) {
        this.state = state;
        // The callback always comes from the config, so a config without a listener leaves no
        // callback.
        this.callback = state.getPlayListener();
    }

    /**
     * Restarts the same file on the new route. For example, switching to the earpiece at 4200 ms
     * stores lastPosition 4200, and startPlayer then seeks there before starting.
     */
    private void setSpeakerOn(boolean bl) {
        if (bl != this.speakerOn) {
            this.speakerOn = bl;
            errorRetryCount = 0;
            // If nothing is playing, the restart begins at 0.
            lastPosition = isPlaying() ? mediaPlayer.getCurrentPosition() : 0;
            startPlayback(audioFile, true);
        }
    }

    /**
     * Runs on the executor. It fetches system services lazily and sets the route before creating
     * the player, because the stream type below is chosen from the audio mode this step may have
     * just changed.
     */
    private void prepare() {
        VoiceLogger.logStartPlay("[AudioPlayerManager] prepare");
        VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> prepare");
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager != null && proximitySensor == null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        if (powerManager == null) {
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }

        // The proximity screen-off wake lock is only created on API 21 and above.
        if (powerManager != null && wakeLock == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "Aweme-IM:audio_player_lock");
        }

        // 播放模式为0时才注册距离传感器监听
        if (state.getPlayMode() == 0) {
            if (sensorManager != null && proximitySensor != null) {
                sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        // 仅在没连接耳机和蓝牙时设置听筒或扬声器
        if (audioManager != null) {
            // With a wired or Bluetooth headset, the loudspeaker is turned off and the saved pair
            // is left as it is.
            if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
                audioManager.setSpeakerphoneOn(false);
            } else {
                if (speakerOn) {
                    audioManager.setSpeakerphoneOn(savedSpeakerOn);
                    audioManager.setMode(savedAudioMode);
                } else {
                    // The current speaker state and mode are saved before being changed, so that
                    // resetState can restore them later.
                    savedSpeakerOn = audioManager.isSpeakerphoneOn();
                    savedAudioMode = audioManager.getMode();
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
            }
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } else {
            // A reused player must be reset before setDataSource can be called on it again.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(audioFile.getAbsolutePath());
            int audioMode = audioManager.getMode();
            // The earpiece route puts the mode into communication, so the voice-call stream is
            // used. Otherwise the music stream is used.
            if (audioMode == AudioManager.MODE_IN_CALL || audioMode == AudioManager.MODE_IN_COMMUNICATION) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            mediaPlayer.prepare();
        } catch (Exception e) {
            VoiceLogger.logStartPlay("[AudioPlayerManager] prepare failed -->" + e.toString());
            VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> prepare failed -->" + e);
            // Queues a release of the player only; the executor and sensor are kept. The exception
            // is rethrown so that startPlayer's catch reports onError2(-1).
            releaseAsync(false);
            throw new IllegalStateException(e);
        }
    }

    /**
     * 播放或继续音频
     *
     * @param audioFile 音频文件
     */
    @Override
    public void play(File audioFile) {
        // Each new play request starts with a fresh retry budget.
        errorRetryCount = 0;
        startPlayback(audioFile, true);
    }

    /**
     * force lets a call restart a file that is already playing. A valid file is recorded, onStart
     * fires, and the actual start is queued on the executor.
     */
    private void startPlayback(final File audioFile, boolean force) {
        if (isPlaying() && !force) {
            VoiceLogger.logStartPlay("[AudioPlayManager]already started");
            VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> already started");
            return;
        }
        if (audioFile != null && audioFile.exists() && audioFile.isFile()) {
            // Only a different file clears the position and retries. The same file keeps
            // lastPosition, which lets reroutes and error restarts resume where they were.
            if (!audioFile.equals(this.audioFile)) {
                this.errorRetryCount = 0;
                this.lastPosition = 0;
            }
            this.audioFile = audioFile;
            VoiceLogger.logStartPlay("[AudioPlayManager] start");
            VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> start");
            if (this.callback != null) {
                // onStart fires before prepare has run. A later prepare or start failure therefore
                // follows onStart with onError2(-1).
                this.callback.onStart();
            }
            // release shuts the executor down and nulls it, so it is rebuilt here for the next
            // play.
            if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.submit(() -> startPlayer());
        } else {
            if (audioFile == null) {
                VoiceLogger.logStartPlay("[AudioPlayManager] file == null");
                VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> start file == null");
            } else if (!audioFile.exists()) {
                VoiceLogger.logStartPlay("[AudioPlayManager] file不存在");
                VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> start file不存在");
            } else if (!audioFile.isFile()) {
                VoiceLogger.logStartPlay("[AudioPlayManager] file不是文件");
                VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> start file不是文件");
            }
            // A null, missing or non-regular file is reported as -1 without touching the player.
            if (this.callback != null) {
                this.callback.onError2(-1);
            }
        }
    }

    /**
     * Errors are logged and reported to the callback through onError2(-1). A failed prepare is
     * caught here before start is called.
     */
    private void startPlayer() {
        try {
            prepare();
            requestAudioFocus();
            if (lastPosition > 0) {
                VoiceLogger.logStartPlay("[AudioPlayManager] mLastPlayPosition >0, seekTo: " + lastPosition);
                VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> start mLastPlayPosition >0, seekTo: " + lastPosition);
                // The seek happens before start, so playback resumes at the stored position
                // instead of 0.
                mediaPlayer.seekTo(lastPosition);
            }
            mediaPlayer.start();
        } catch (Exception e) {
            VoiceLogger.logStartPlay("[AudioPlayManager] start error --> " + e.toString());
            VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> start error -->" + e);
            if (callback != null) {
                callback.onError2(-1);
            }
        }
    }

    /**
     * 停止音频播放
     */
    @Override
    public void stop() {
        stopPlayback(false);
    }

    /**
     * When isProximityOff is true and output is on the earpiece, the call is ignored and playback
     * continues.
     */
    public void stopPlayback(boolean isProximityOff) {
        if (isProximityOff && !speakerOn) {
            return;
        }
        if (sensorManager != null) {
            // The sensor is unregistered on every stop, even when nothing is playing.
            sensorManager.unregisterListener(this);
        }
        if (!isPlaying()) {
            VoiceLogger.logStopPlay("[AudioPlayManager]already stopped");
            VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> already stopped");
            // When nothing is playing, routing and focus are reset right away on the caller's
            // thread and onStop is not sent.
            resetState();
            return;
        }
        VoiceLogger.logStopPlay("[AudioPlayManager]stop");
        VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> stop");

        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        // Queued behind any pending start on the same thread, so the stop cannot run before that
        // start.
        executor.submit(() -> stopPlayer());
    }

    private void stopPlayer() {
        try {
            // If stop throws, onStop and resetState are skipped and the error is only logged.
            mediaPlayer.stop();
            if (callback != null) {
                callback.onStop();
            }
            resetState();
        } catch (Exception e) {
            VoiceLogger.logStopPlay("[AudioPlayManager] MediaPlayer-Stop-Error --->" + e.toString());
            VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> MediaPlayer-Stop-Error --->" + e);
        }
    }

    private void resetState() {
        // Only an earpiece route needs undoing: it restores the saved speaker state and mode, and
        // releases the wake lock taken while near.
        if (!speakerOn) {
            speakerOn = true;
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(savedSpeakerOn);
                audioManager.setMode(savedAudioMode);
            }
            if (wakeLock != null) {
                // With reference counting off, a single release frees the lock however many times
                // it was acquired.
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            }
        }
        lastPosition = 0;
        abandonAudioFocus();
    }

    @Override
    public void release() {
        releaseAsync(true);
    }

    /**
     * isRelease false frees only the MediaPlayer. true also unregisters the sensor, releases the
     * wake lock and shuts the executor down. Either way the work is queued after any pending task.
     */
    private void releaseAsync(boolean isRelease) {
        VoiceLogger.logStartPlay("[AudioPlayManager] release & shutdown = " + isRelease);
        VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> release & shutdown = " + isRelease);
        executor.submit(() -> releaseResources(isRelease));
    }

    private void releaseResources(boolean isRelease) {
        try {
            if (mediaPlayer != null) {
                // The player is reset before release and then nulled, so the next prepare builds a
                // new one.
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                focusListener = null;
            }
        } catch (Exception e) {
            VoiceLogger.logStartPlay("[AudioPlayManager] release failed --> " + e.toString());
            VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> release failed -->" + e);
            e.printStackTrace();
        }
        if (isRelease) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
            if (executor != null) {
                executor.shutdown();
                executor = null;
            }
        }
    }

    private boolean isPlaying() {
        try {
            // A null player, or one that throws because it is released, counts as not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        VoiceLog.logService.d(LOG_TAG, "AudioPlayerManager -> onCompletion");
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Up to five errors restart playback. For example, on the sixth error the count is 6,
        // which is above 5, so the failure is reported as onComplete. Returning true marks the
        // error as handled, so MediaPlayer does not call onCompletion on its own.
        ++errorRetryCount;
        VoiceLog.logService.e(LOG_TAG, "onError what = " + what + ", extra = " + extra + ", retryCount = " + errorRetryCount);
        if (this.errorRetryCount > 5) {
            onCompletion(mp);
        } else {
            // The failed player is released and dropped, and the same file restarts from
            // lastPosition. Because the file is the same, the retry count is not cleared.
            mp.release();
            mediaPlayer = null;
            startPlayback(audioFile, true);
        }
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (!isPlaying()) {
            return;
        }
        // The proximity sensor reports 0 when something is close, and output then moves to the
        // earpiece unless a wired headset is in use.
        if (0.0F == sensorEvent.values[0]) {
            if (audioManager != null && audioManager.isWiredHeadsetOn()) {
                return;
            }
            setSpeakerOn(false);
            if (wakeLock != null && !wakeLock.isHeld()) {
                // The wake lock turns the screen off while the device is near, with a 60000 ms
                // timeout.
                wakeLock.acquire(60 * 1000L);
            }
        } else {
            // A far reading moves output back to the loudspeaker and releases the screen-off lock.
            setSpeakerOn(true);
            if (wakeLock != null) {
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            }
        }
    }

    /**
     * 请求音频焦点
     */
    public void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // Focus is requested only while not already held. The flag is set only when the request is
        // granted.
        if (!hasAudioFocus && audioManager != null) {
            int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                hasAudioFocus = true;
            }
        }
    }

    /**
     * 放弃音频焦点
     */
    public void abandonAudioFocus() {
        // Focus is abandoned only if it is held, and the flag is cleared so that the next start
        // requests it again.
        if (hasAudioFocus && audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
            hasAudioFocus = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
