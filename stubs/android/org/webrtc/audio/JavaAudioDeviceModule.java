/*
 * Stand-in for org.webrtc.audio.JavaAudioDeviceModule of io.getstream:stream-webrtc-android, whose
 * native engine can't load here. It builds the platform audio input and output of a call, routes
 * the engine's mute, release and preferred-device requests to them, and keeps the builder's
 * settings and the module's constructor reachable from its package, as the app's own
 * JaltatiaAudioDeviceModule (written against such a build) extends them. No native module exists,
 * so its pointer is 0.
 */
package org.webrtc.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaRecorder;
import java.util.concurrent.ScheduledExecutorService;

public class JavaAudioDeviceModule implements AudioDeviceModule {

  public static Builder builder(Context context) {
    return new Builder(context);
  }

  public static class Builder {
    final Context context;
    /**
     * Only the two error callbacks have setters in this stub, so the other fields keep their
     * defaults, while the library's builder has setters for them too.
     */
    ScheduledExecutorService scheduler;
    final AudioManager audioManager;
    int inputSampleRate;
    int outputSampleRate;
    int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    AudioTrackErrorCallback audioTrackErrorCallback;
    AudioRecordErrorCallback audioRecordErrorCallback;
    SamplesReadyCallback samplesReadyCallback;
    AudioTrackStateCallback audioTrackStateCallback;
    AudioRecordStateCallback audioRecordStateCallback;
    boolean useHardwareAcousticEchoCanceler = isBuiltInAcousticEchoCancelerSupported();
    boolean useHardwareNoiseSuppressor = isBuiltInNoiseSuppressorSupported();
    boolean useStereoInput;
    boolean useStereoOutput;
    AudioAttributes audioAttributes;
    boolean useLowLatency;

    Builder(Context context) {
      this.context = context;
      this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      this.inputSampleRate = nativeOutputSampleRate(audioManager);
      this.outputSampleRate = inputSampleRate;
    }

    public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback audioTrackErrorCallback) {
      this.audioTrackErrorCallback = audioTrackErrorCallback;
      return this;
    }

    public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback audioRecordErrorCallback) {
      this.audioRecordErrorCallback = audioRecordErrorCallback;
      return this;
    }

    public JavaAudioDeviceModule createAudioDeviceModule() {
      ScheduledExecutorService executor = scheduler != null ? scheduler : WebRtcAudioRecord.newDefaultScheduler();
      WebRtcAudioRecord audioInput = new WebRtcAudioRecord(context, executor, audioManager, audioSource,
          audioFormat, audioRecordErrorCallback, audioRecordStateCallback, samplesReadyCallback,
          useHardwareAcousticEchoCanceler, useHardwareNoiseSuppressor);
      WebRtcAudioTrack audioOutput = new WebRtcAudioTrack(context, audioManager, audioAttributes,
          audioTrackErrorCallback, audioTrackStateCallback, useLowLatency);
      return new JavaAudioDeviceModule(context, audioManager, audioInput, audioOutput,
          inputSampleRate, outputSampleRate, useStereoInput, useStereoOutput);
    }
  }

  /** The sample rate the device's output runs at, 16 kHz where it names none. */
  private static int nativeOutputSampleRate(AudioManager audioManager) {
    String rate = audioManager == null ? null : audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
    return rate == null ? 16000 : Integer.parseInt(rate);
  }

  public enum AudioRecordStartErrorCode {
    AUDIO_RECORD_START_EXCEPTION,
    AUDIO_RECORD_START_STATE_MISMATCH,
  }

  public interface AudioRecordErrorCallback {
    void onWebRtcAudioRecordInitError(String errorMessage);

    void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

    void onWebRtcAudioRecordError(String errorMessage);
  }

  public interface AudioRecordStateCallback {
    void onWebRtcAudioRecordStart();

    void onWebRtcAudioRecordStop();
  }

  public static class AudioSamples {
    private final int audioFormat;
    private final int channelCount;
    private final int sampleRate;
    private final byte[] data;

    public AudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
      this.audioFormat = audioFormat;
      this.channelCount = channelCount;
      this.sampleRate = sampleRate;
      this.data = data;
    }

    public int getAudioFormat() {
      return audioFormat;
    }

    public int getChannelCount() {
      return channelCount;
    }

    public int getSampleRate() {
      return sampleRate;
    }

    public byte[] getData() {
      return data;
    }
  }

  public interface SamplesReadyCallback {
    void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
  }

  public enum AudioTrackStartErrorCode {
    AUDIO_TRACK_START_EXCEPTION,
    AUDIO_TRACK_START_STATE_MISMATCH,
  }

  public interface AudioTrackErrorCallback {
    void onWebRtcAudioTrackInitError(String errorMessage);

    void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

    void onWebRtcAudioTrackError(String errorMessage);
  }

  public interface AudioTrackStateCallback {
    void onWebRtcAudioTrackStart();

    void onWebRtcAudioTrackStop();
  }

  public static boolean isBuiltInAcousticEchoCancelerSupported() {
    return WebRtcAudioEffects.isAcousticEchoCancelerSupported();
  }

  public static boolean isBuiltInNoiseSuppressorSupported() {
    return WebRtcAudioEffects.isNoiseSuppressorSupported();
  }

  private final WebRtcAudioRecord audioInput;
  private final WebRtcAudioTrack audioOutput;

  /**
   * The context, audio manager, sample rates and stereo flags are dropped here, while the library
   * keeps them to build its native module.
   */
  JavaAudioDeviceModule(Context context, AudioManager audioManager, WebRtcAudioRecord audioInput,
      WebRtcAudioTrack audioOutput, int inputSampleRate, int outputSampleRate, boolean useStereoInput,
      boolean useStereoOutput) {
    this.audioInput = audioInput;
    this.audioOutput = audioOutput;
  }

  /**
   * The library makes its native module on the first call and gives its address, while here there
   * is no such module.
   */
  @Override
  public long getNativeAudioDeviceModulePointer() {
    return 0;
  }

  /** Stops and frees the platform recorder and player, if the module had them running. */
  @Override
  public void release() {
    // The library's release only drops its native module and leaves the recorder and player to the
    // engine, while this stub stops and frees them itself.
    audioInput.stopRecording();
    audioOutput.releaseAudioResources();
  }

  @Override
  public void setSpeakerMute(boolean mute) {
    audioOutput.setSpeakerMute(mute);
  }

  @Override
  public void setMicrophoneMute(boolean mute) {
    audioInput.setMicrophoneMute(mute);
  }

  public void setPreferredInputDevice(AudioDeviceInfo preferredInputDevice) {
    audioInput.setPreferredDevice(preferredInputDevice);
  }
}
