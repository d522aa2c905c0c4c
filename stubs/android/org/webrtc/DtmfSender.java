/*
 * Stand-in for org.webrtc.DtmfSender of io.getstream:stream-webrtc-android, whose native engine
 * can't load here: the DTMF sender of an audio track's sender. No media flows, so the inserted
 * tones are played out at once.
 */
package org.webrtc;

public class DtmfSender {
  private final MediaStreamTrack track;
  private boolean disposed;
  private int duration = 100;
  private int interToneGap = 50;

  DtmfSender(MediaStreamTrack track) {
    this.track = track;
  }

  /** Only the sender of an audio track sends tones. */
  public boolean canInsertDtmf() {
    return !disposed && MediaStreamTrack.AUDIO_TRACK_KIND.equals(track.kind());
  }

  public boolean insertDtmf(String tones, int duration, int interToneGap) {
    if (!canInsertDtmf() || !tones.matches("[0-9A-Da-d*#,]*")) {
      return false;
    }
    this.duration = duration;
    this.interToneGap = interToneGap;
    return true;
  }

  /** The tones still to play: none, as they play out at once. */
  public String tones() {
    return "";
  }

  public int duration() {
    return duration;
  }

  public int interToneGap() {
    return interToneGap;
  }

  public void dispose() {
    disposed = true;
  }
}
