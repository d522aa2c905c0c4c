/*
 * Stand-in for org.webrtc.MediaStream of io.getstream:stream-webrtc-android, whose native engine
 * can't load here: a named set of audio and video tracks.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
  public final List<AudioTrack> audioTracks = new ArrayList<>();
  public final List<VideoTrack> videoTracks = new ArrayList<>();
  private final String id;

  MediaStream(String id) {
    this.id = id;
  }

  public boolean addTrack(AudioTrack track) {
    return audioTracks.add(track);
  }

  public boolean addTrack(VideoTrack track) {
    return videoTracks.add(track);
  }

  public String getId() {
    return id;
  }

  @Override
  public String toString() {
    return "[" + id + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]";
  }
}
