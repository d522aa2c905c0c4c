/*
 * Stand-in for org.webrtc.SurfaceViewRenderer of io.getstream:stream-webrtc-android, whose GL
 * renderer can't run here: a plain SurfaceView that takes the frames handed to it and tells its
 * renderer events of the first frame and of each new frame size, as the renderer does; it draws
 * nothing.
 */
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
  private RendererCommon.RendererEvents rendererEvents;
  private boolean initialized;
  private boolean firstFrameRendered;
  private int rotatedFrameWidth;
  private int rotatedFrameHeight;
  private int frameRotation;

  public SurfaceViewRenderer(Context context) {
    super(context);
  }

  public SurfaceViewRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public synchronized void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    if (initialized) {
      throw new IllegalStateException(getResources().getResourceEntryName(getId()) + " already initialized");
    }
    this.rendererEvents = rendererEvents;
    initialized = true;
    firstFrameRendered = false;
    rotatedFrameWidth = 0;
    rotatedFrameHeight = 0;
    frameRotation = 0;
  }

  public synchronized void release() {
    initialized = false;
    rendererEvents = null;
  }

  public void setEnableHardwareScaler(boolean enabled) {}

  // Nothing is drawn, so there is no image to clear.
  public void clearImage() {}

  public void setMirror(boolean mirror) {}

  public void setScalingType(RendererCommon.ScalingType scalingType) {}

  @Override
  public void onFrame(VideoFrame frame) {
    RendererCommon.RendererEvents events;
    boolean first;
    boolean resized;
    synchronized (this) {
      if (!initialized) {
        return;
      }
      events = rendererEvents;
      first = !firstFrameRendered;
      firstFrameRendered = true;
      resized = rotatedFrameWidth != frame.getRotatedWidth()
          || rotatedFrameHeight != frame.getRotatedHeight()
          || frameRotation != frame.getRotation();
      rotatedFrameWidth = frame.getRotatedWidth();
      rotatedFrameHeight = frame.getRotatedHeight();
      frameRotation = frame.getRotation();
    }
    if (events != null) {
      if (first) {
        events.onFirstFrameRendered();
      }
      if (resized) {
        events.onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
      }
    }
  }
}
