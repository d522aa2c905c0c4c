/*
 * Stand-in for org.webrtc.RtpReceiver of io.getstream:stream-webrtc-android, whose native engine
 * can't load here: the receiver of one remote track.
 */
package org.webrtc;

public class RtpReceiver {
  private final MediaStreamTrack track;

  RtpReceiver(MediaStreamTrack track) {
    this.track = track;
  }

  public MediaStreamTrack track() {
    return track;
  }

  public String id() {
    return track.id();
  }

  public void dispose() {}
}
