/*
 * Wraps one VoiceRecorder and one PlaybackControl and forwards each call to one of them after a
 * null check. setPlayerCallback, play, isPlaying and setPaused go to the VoiceRecorder.
 * setAudioPlayerConfig, setAudioSource and prepareEngine go to the PlaybackControl. release frees
 * both.
 */
package gsdk.impl.voice.DEFAULT;

import android.content.Context;

import java.io.File;

public class AudioController {

  /**
   * Kept so setAudioSource can build a new AudioPlayerManager when the engine field is null.
   */
  private final Context context;
  private VoiceRecorder audioPlayer;
  private PlaybackControl audioEngine;

  public AudioController(Context context) {
    this.context = context;

    audioPlayer = new AudioRecordManager();
    audioEngine = new AudioPlayerManager(context);
  }

  public void setPlayerCallback(RecordConfig config) {
    if (audioPlayer != null) {
      audioPlayer.setCallback(config);
    }
  }

  public void setAudioPlayerConfig(AudioPlayerConfig config) {
    if (audioEngine != null) {
      // config.toString() is called here, so a null config throws before anything reaches the
      // engine.
      VoiceLogger.logStartPlay("[AudioController] Play config ---> " + config.toString());
      VoiceLog.logService.d("gsdk_voice_service", "AudioController -> setAudioPlayerConfig, config is " + config);
      audioEngine.setState(config);
    }
  }

  public void play() {
    if (audioPlayer == null) {
      audioPlayer = new AudioRecordManager();
    }
    audioPlayer.start();
  }

  public boolean isPlaying() {
    if (audioPlayer != null) {
      return audioPlayer.isRecording();
    }
    return false;
  }

  public void setPaused(boolean paused) {
    if (audioPlayer != null) {
      if (paused) {
        audioPlayer.cancel();
      } else {
        audioPlayer.stop();
      }
    }
  }

  public void setAudioSource(File file) {
    if (audioEngine == null) {
      audioEngine = new AudioPlayerManager(context);
    } else {
      audioEngine.play(file);
    }
  }

  public void prepareEngine() {
    if (audioEngine != null) {
      audioEngine.stop();
    }
  }

  /**
   * Frees the recorder first, then the engine, and skips either one whose field is null.
   */
  public void release() {
    if (audioPlayer != null) {
      audioPlayer.release();
    }
    if (audioEngine != null) {
      audioEngine.release();
    }
  }
}
