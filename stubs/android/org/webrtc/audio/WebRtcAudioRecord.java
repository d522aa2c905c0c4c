/*
 * Stand-in for org.webrtc.audio.WebRtcAudioRecord of io.getstream:stream-webrtc-android, whose
 * native engine can't load here. It opens, starts, stops and frees the platform AudioRecord of a
 * call and reports its errors and state changes to the module's callbacks, as the library does;
 * with no native engine, nothing reads the recorded audio. The recorder, its preferred device and
 * the init/start/stop steps are reachable from its package, as the app's own JaltatiaAudioRecord
 * (written against such a build) extends them.
 */
package org.webrtc.audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import org.webrtc.Logging;

class WebRtcAudioRecord {
  private static final String TAG = "WebRtcAudioRecordExternal";
  private static final int CALLBACK_BUFFER_SIZE_MS = 10;
  private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;
  private static final int BUFFER_SIZE_FACTOR = 2;

  private final int audioSource;
  private final int audioFormat;
  private final JavaAudioDeviceModule.AudioRecordErrorCallback errorCallback;
  private final JavaAudioDeviceModule.AudioRecordStateCallback stateCallback;

  AudioRecord audioRecord;
  AudioDeviceInfo preferredDevice;
  /** Kept for the recorded audio, which no engine reads here. */
  private volatile boolean microphoneMute;

  /**
   * The context, scheduler, audio manager, samples callback and effect flags are dropped here,
   * while the library keeps them to run its read thread and built-in effects.
   */
  public WebRtcAudioRecord(Context context, ScheduledExecutorService scheduler, AudioManager audioManager,
      int audioSource, int audioFormat, JavaAudioDeviceModule.AudioRecordErrorCallback errorCallback,
      JavaAudioDeviceModule.AudioRecordStateCallback stateCallback,
      JavaAudioDeviceModule.SamplesReadyCallback audioSamplesReadyCallback,
      boolean isAcousticEchoCancelerSupported, boolean isNoiseSuppressorSupported) {
    this.audioSource = audioSource;
    this.audioFormat = audioFormat;
    this.errorCallback = errorCallback;
    this.stateCallback = stateCallback;
  }

  /** Opens the recorder; gives the frames of one 10 ms buffer, or -1 when it can't be opened. */
  int initRecording(int sampleRate, int channels) {
    Logging.d(TAG, "initRecording(sampleRate=" + sampleRate + ", channels=" + channels + ")");
    if (audioRecord != null) {
      reportInitError("InitRecording called twice without StopRecording.");
      return -1;
    }
    int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;
    int channelConfig = channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
    int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
      reportInitError("AudioRecord.getMinBufferSize failed: " + minBufferSize);
      return -1;
    }
    try {
      // The library sizes this buffer as the larger of twice the minimum and its 10 ms direct
      // buffer, and after creation enables the built-in echo canceler and noise suppressor, while
      // neither happens here.
      audioRecord = new AudioRecord.Builder()
          .setAudioSource(audioSource)
          .setAudioFormat(new AudioFormat.Builder()
              .setEncoding(audioFormat)
              .setSampleRate(sampleRate)
              .setChannelMask(channelConfig)
              .build())
          .setBufferSizeInBytes(BUFFER_SIZE_FACTOR * minBufferSize)
          .build();
    } catch (IllegalArgumentException | UnsupportedOperationException e) {
      reportInitError(e.getMessage());
      releaseAudioResources();
      return -1;
    }
    if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
      reportInitError("Creation or initialization of audio recorder failed.");
      releaseAudioResources();
      return -1;
    }
    if (preferredDevice != null) {
      audioRecord.setPreferredDevice(preferredDevice);
    }
    return framesPerBuffer;
  }

  boolean startRecording() {
    Logging.d(TAG, "startRecording");
    if (audioRecord == null) {
      reportStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode.AUDIO_RECORD_START_EXCEPTION,
          "StartRecording called before InitRecording.");
      return false;
    }
    try {
      audioRecord.startRecording();
    } catch (IllegalStateException e) {
      reportStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode.AUDIO_RECORD_START_EXCEPTION,
          "AudioRecord.startRecording failed: " + e.getMessage());
      return false;
    }
    if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
      reportStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode.AUDIO_RECORD_START_STATE_MISMATCH,
          "AudioRecord.startRecording failed - incorrect state: " + audioRecord.getRecordingState());
      return false;
    }
    if (stateCallback != null) {
      stateCallback.onWebRtcAudioRecordStart();
    }
    return true;
  }

  /** Stops and frees the recorder; the stop is reported only for a recorder that was open. */
  boolean stopRecording() {
    Logging.d(TAG, "stopRecording");
    if (audioRecord == null) {
      return true;
    }
    try {
      audioRecord.stop();
    } catch (IllegalStateException e) {
      Logging.e(TAG, "AudioRecord.stop failed: " + e.getMessage());
    }
    if (stateCallback != null) {
      stateCallback.onWebRtcAudioRecordStop();
    }
    releaseAudioResources();
    return true;
  }

  void setPreferredDevice(AudioDeviceInfo preferredDevice) {
    this.preferredDevice = preferredDevice;
    if (audioRecord != null && !audioRecord.setPreferredDevice(preferredDevice)) {
      Logging.e(TAG, "setPreferredDevice failed");
    }
  }

  public void setMicrophoneMute(boolean mute) {
    microphoneMute = mute;
  }

  static ScheduledExecutorService newDefaultScheduler() {
    return Executors.newScheduledThreadPool(0, runnable -> {
      Thread thread = new Thread(runnable, "WebRtcAudioRecordScheduler");
      thread.setDaemon(true);
      return thread;
    });
  }

  private void releaseAudioResources() {
    if (audioRecord != null) {
      audioRecord.release();
      audioRecord = null;
    }
  }

  private void reportInitError(String errorMessage) {
    Logging.e(TAG, "Init recording error: " + errorMessage);
    if (errorCallback != null) {
      errorCallback.onWebRtcAudioRecordInitError(errorMessage);
    }
  }

  private void reportStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
    Logging.e(TAG, "Start recording error: " + errorCode + ". " + errorMessage);
    if (errorCallback != null) {
      errorCallback.onWebRtcAudioRecordStartError(errorCode, errorMessage);
    }
  }
}
