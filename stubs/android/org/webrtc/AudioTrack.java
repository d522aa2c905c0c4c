/*
 * Stand-in for org.webrtc.AudioTrack of io.getstream:stream-webrtc-android, whose native engine
 * can't load here: an audio track that keeps its enabled flag.
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
  AudioTrack(String id) {
    super(id, AUDIO_TRACK_KIND);
  }
}
