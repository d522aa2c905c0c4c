/*
 * Stand-in for org.webrtc.PeerConnectionFactory of io.getstream:stream-webrtc-android, whose native
 * engine can't load here. It builds the stand-in peer connections, sources and tracks of this
 * folder, whose offers list the video encoder factory's codecs; the project's injectable logger is
 * installed as the library would install it.
 */
package org.webrtc;

import android.content.Context;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {

  private static volatile boolean initialized;

  /** Delivers every observer callback of this factory's connections, one at a time, as the engine's signaling thread does. */
  final ExecutorService signalingThread = Executors.newSingleThreadExecutor(runnable -> {
    Thread thread = new Thread(runnable, "webrtc-signaling");
    thread.setDaemon(true);
    return thread;
  });

  /** The video codecs of the offers come from it, as the engine's do. */
  final VideoEncoderFactory videoEncoderFactory;
  private boolean disposed;

  private PeerConnectionFactory(VideoEncoderFactory videoEncoderFactory) {
    this.videoEncoderFactory = videoEncoderFactory;
  }

  public static class InitializationOptions {
    final Loggable loggable;
    final Logging.Severity loggableSeverity;

    private InitializationOptions(Loggable loggable, Logging.Severity loggableSeverity) {
      this.loggable = loggable;
      this.loggableSeverity = loggableSeverity;
    }

    /**
     * The context is dropped here, while the library keeps it for initialize.
     */
    public static Builder builder(Context applicationContext) {
      return new Builder();
    }

    public static class Builder {
      private Loggable loggable;
      private Logging.Severity loggableSeverity;

      Builder() {}

      /**
       * Field trials are ignored here, while the library hands them to the native engine at
       * initialize.
       */
      public Builder setFieldTrials(String fieldTrials) {
        return this;
      }

      /**
       * Ignored here, while in the library this flag turns on native tracing at initialize.
       */
      public Builder setEnableInternalTracer(boolean enableInternalTracer) {
        return this;
      }

      public Builder setInjectableLogger(Loggable loggable, Logging.Severity severity) {
        this.loggable = loggable;
        this.loggableSeverity = severity;
        return this;
      }

      public InitializationOptions createInitializationOptions() {
        return new InitializationOptions(loggable, loggableSeverity);
      }
    }
  }

  public static class Options {
    public int networkIgnoreMask;
    public boolean disableEncryption;
    public boolean disableNetworkMonitor;
  }

  public static class Builder {
    private VideoEncoderFactory videoEncoderFactory;

    private Builder() {}

    /**
     * This stub drops the options, the audio device module and the decoder factory, while the
     * library hands them to the native factory.
     */
    public Builder setOptions(Options options) {
      return this;
    }

    public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
      return this;
    }

    public Builder setVideoEncoderFactory(VideoEncoderFactory videoEncoderFactory) {
      this.videoEncoderFactory = videoEncoderFactory;
      return this;
    }

    public Builder setVideoDecoderFactory(VideoDecoderFactory videoDecoderFactory) {
      return this;
    }

    public PeerConnectionFactory createPeerConnectionFactory() {
      if (!initialized) {
        throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
      }
      return new PeerConnectionFactory(videoEncoderFactory);
    }
  }

  public static void initialize(InitializationOptions options) {
    if (options.loggable != null) {
      Logging.injectLoggable(options.loggable, options.loggableSeverity);
    }
    initialized = true;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static void stopInternalTracingCapture() {}

  public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
    checkNotDisposed();
    return new PeerConnection(this, rtcConfig, observer);
  }

  public VideoSource createVideoSource(boolean isScreencast) {
    checkNotDisposed();
    return new VideoSource(isScreencast);
  }

  /**
   * alignTimestamps is ignored here, while the library passes it to the native source.
   */
  public VideoSource createVideoSource(boolean isScreencast, boolean alignTimestamps) {
    return createVideoSource(isScreencast);
  }

  public AudioSource createAudioSource(MediaConstraints constraints) {
    checkNotDisposed();
    return new AudioSource();
  }

  public VideoTrack createVideoTrack(String id, VideoSource source) {
    checkNotDisposed();
    VideoTrack track = new VideoTrack(id);
    source.addTrack(track);
    return track;
  }

  public AudioTrack createAudioTrack(String id, AudioSource source) {
    checkNotDisposed();
    return new AudioTrack(id);
  }

  public void dispose() {
    disposed = true;
    signalingThread.shutdown();
  }

  private void checkNotDisposed() {
    if (disposed) {
      throw new IllegalStateException("PeerConnectionFactory has been disposed.");
    }
  }
}
