/*
 * Stand-in for org.webrtc.audio.WebRtcAudioTrack of io.getstream:stream-webrtc-android, whose
 * native engine can't load here. It opens and frees the platform AudioTrack of a call and reports
 * its init errors, as the library does; with no native engine, nothing is played. The player and
 * the init/release steps are reachable from its package, as the app's own JaltatiaAudioTrack
 * (written against such a build) extends them.
 */
package org.webrtc.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import org.webrtc.Logging;

class WebRtcAudioTrack {
  private static final String TAG = "WebRtcAudioTrackExternal";
  private static final int BUFFERS_PER_SECOND = 100;

  private final AudioAttributes audioAttributes;
  private final JavaAudioDeviceModule.AudioTrackErrorCallback errorCallback;

  AudioTrack audioTrack;
  /** Kept for the played audio, which no engine writes here. */
  private volatile boolean speakerMute;

  WebRtcAudioTrack(Context context, AudioManager audioManager, AudioAttributes audioAttributes,
      JavaAudioDeviceModule.AudioTrackErrorCallback errorCallback,
      JavaAudioDeviceModule.AudioTrackStateCallback stateCallback, boolean useLowLatency) {
    this.audioAttributes = audioAttributes;
    this.errorCallback = errorCallback;
  }

  /** Opens the player; gives the buffer size in frames, or -1 when it can't be opened. */
  int initPlayout(int sampleRate, int channels, double bufferSizeFactor) {
    Logging.d(TAG, "initPlayout(sampleRate=" + sampleRate + ", channels=" + channels
        + ", bufferSizeFactor=" + bufferSizeFactor + ")");
    if (audioTrack != null) {
      reportInitError("InitPlayout called twice without StopPlayout.");
      return -1;
    }
    int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
    int minBufferSize = (int) (AudioTrack.getMinBufferSize(sampleRate, channelConfig,
        AudioFormat.ENCODING_PCM_16BIT) * bufferSizeFactor);
    if (minBufferSize < 2 * channels * sampleRate / BUFFERS_PER_SECOND) {
      reportInitError("AudioTrack.getMinBufferSize returned an invalid value.");
      return -1;
    }
    try {
      audioTrack = new AudioTrack.Builder()
          .setAudioAttributes(audioAttributes != null ? audioAttributes : new AudioAttributes.Builder()
              .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
              .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
              .build())
          .setAudioFormat(new AudioFormat.Builder()
              .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
              .setSampleRate(sampleRate)
              .setChannelMask(channelConfig)
              .build())
          .setBufferSizeInBytes(minBufferSize)
          .setTransferMode(AudioTrack.MODE_STREAM)
          .build();
    } catch (IllegalArgumentException | UnsupportedOperationException e) {
      reportInitError(e.getMessage());
      releaseAudioResources();
      return -1;
    }
    if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
      reportInitError("Initialization of audio track failed.");
      releaseAudioResources();
      return -1;
    }
    return minBufferSize / (2 * channels);
  }

  public void setSpeakerMute(boolean mute) {
    speakerMute = mute;
  }

  void releaseAudioResources() {
    if (audioTrack != null) {
      audioTrack.release();
      audioTrack = null;
    }
  }

  private void reportInitError(String errorMessage) {
    Logging.e(TAG, "Init playout error: " + errorMessage);
    if (errorCallback != null) {
      errorCallback.onWebRtcAudioTrackInitError(errorMessage);
    }
  }
}
