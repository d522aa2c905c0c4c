/*
 * Stand-in for org.webrtc.VideoSource of io.getstream:stream-webrtc-android, whose native engine
 * can't load here: the frames that a capturer hands to its observer go, through the video
 * processor if one is set, to the enabled tracks made from this source.
 */
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource extends MediaSource {
  private final CopyOnWriteArrayList<VideoTrack> tracks = new CopyOnWriteArrayList<>();
  private volatile boolean isScreencast;
  private volatile boolean capturing;
  private VideoProcessor videoProcessor;

  private final CapturerObserver capturerObserver = new CapturerObserver() {
    @Override
    public void onCapturerStarted(boolean success) {
      capturing = success;
      VideoProcessor processor = videoProcessor;
      if (processor != null) {
        processor.onCapturerStarted(success);
      }
    }

    @Override
    public void onCapturerStopped() {
      capturing = false;
      VideoProcessor processor = videoProcessor;
      if (processor != null) {
        processor.onCapturerStopped();
      }
    }

    @Override
    public void onFrameCaptured(VideoFrame frame) {
      // The library first adapts each frame to the requested output format, which can crop, scale
      // or drop it, while this stub hands every frame on whole and gives the processor parameters
      // that keep the full size.
      VideoProcessor processor = videoProcessor;
      if (processor == null) {
        deliver(frame);
      } else {
        int width = frame.getBuffer().getWidth();
        int height = frame.getBuffer().getHeight();
        processor.onFrameCaptured(frame, new VideoProcessor.FrameAdaptationParameters(
            0, 0, width, height, width, height, frame.getTimestampNs(), false));
      }
    }
  };

  VideoSource(boolean isScreencast) {
    this.isScreencast = isScreencast;
  }

  void addTrack(VideoTrack track) {
    tracks.add(track);
  }

  private void deliver(VideoFrame frame) {
    if (isDisposed()) {
      return;
    }
    for (VideoTrack track : tracks) {
      track.onFrame(frame);
    }
  }

  public void setIsScreencast(boolean isScreencast) {
    this.isScreencast = isScreencast;
  }

  public void setVideoProcessor(VideoProcessor newVideoProcessor) {
    VideoProcessor old = videoProcessor;
    if (old != null) {
      old.setSink(null);
      if (capturing) {
        old.onCapturerStopped();
      }
    }
    videoProcessor = newVideoProcessor;
    if (newVideoProcessor != null) {
      newVideoProcessor.setSink(this::deliver);
      if (capturing) {
        newVideoProcessor.onCapturerStarted(true);
      }
    }
  }

  public CapturerObserver getCapturerObserver() {
    return capturerObserver;
  }

  @Override
  public void dispose() {
    setVideoProcessor(null);
    super.dispose();
  }
}
