/*
 * Stand-in for org.webrtc.MediaSource of io.getstream:stream-webrtc-android, whose native engine
 * can't load here: a source that ends when disposed.
 */
package org.webrtc;

public class MediaSource {
  private volatile boolean disposed;

  MediaSource() {}

  public void dispose() {
    disposed = true;
  }

  boolean isDisposed() {
    return disposed;
  }
}
