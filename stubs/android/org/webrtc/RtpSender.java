/*
 * Stand-in for org.webrtc.RtpSender of io.getstream:stream-webrtc-android, whose native engine
 * can't load here: the sender of one local track.
 */
package org.webrtc;

public class RtpSender {
  private final MediaStreamTrack track;

  RtpSender(MediaStreamTrack track) {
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
