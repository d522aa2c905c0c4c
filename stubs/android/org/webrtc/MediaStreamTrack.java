/*
 * Stand-in for org.webrtc.MediaStreamTrack of io.getstream:stream-webrtc-android, whose native
 * engine can't load here: a plain track with an id, a kind, and an enabled flag.
 */
package org.webrtc;

public class MediaStreamTrack {
  public static final String AUDIO_TRACK_KIND = "audio";
  public static final String VIDEO_TRACK_KIND = "video";

  private final String id;
  private final String kind;
  private volatile boolean enabled = true;
  private volatile boolean disposed;

  MediaStreamTrack(String id, String kind) {
    this.id = id;
    this.kind = kind;
  }

  public String id() {
    return id;
  }

  public String kind() {
    return kind;
  }

  public boolean enabled() {
    return enabled;
  }

  public boolean setEnabled(boolean enable) {
    enabled = enable;
    return true;
  }

  public void dispose() {
    disposed = true;
  }

  boolean isDisposed() {
    return disposed;
  }

  @Override
  public String toString() {
    return kind + ":" + id;
  }
}
