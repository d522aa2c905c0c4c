/*
 * Stand-in for org.webrtc.RtpSender of io.getstream:stream-webrtc-android, whose native engine
 * can't load here: the sender of one local track, with its DTMF sender.
 */
package org.webrtc;

public class RtpSender {
  private final MediaStreamTrack track;
  private final DtmfSender dtmfSender;

  RtpSender(MediaStreamTrack track) {
    this.track = track;
    this.dtmfSender = new DtmfSender(track);
  }

  public DtmfSender dtmf() {
    return dtmfSender;
  }

  public MediaStreamTrack track() {
    return track;
  }

  public String id() {
    return track.id();
  }

  public void dispose() {}
}
