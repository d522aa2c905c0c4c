/*
 * Stand-in for org.webrtc.VideoTrack of io.getstream:stream-webrtc-android, whose native engine
 * can't load here: while enabled, it hands each frame of its source to its sinks.
 */
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
  private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();

  VideoTrack(String id) {
    super(id, VIDEO_TRACK_KIND);
  }

  public void addSink(VideoSink sink) {
    if (sink == null) {
      throw new IllegalArgumentException("The VideoSink is not allowed to be null");
    }
    sinks.addIfAbsent(sink);
  }

  public void removeSink(VideoSink sink) {
    sinks.remove(sink);
  }

  void onFrame(VideoFrame frame) {
    if (enabled() && !isDisposed()) {
      for (VideoSink sink : sinks) {
        sink.onFrame(frame);
      }
    }
  }
}
