/*
 * Stand-in for org.webrtc.SurfaceTextureHelper of io.getstream:stream-webrtc-android, whose GL
 * texture can't be had here: it owns the capture thread that capturers run on and keeps the
 * listener, size and rotation they set; no texture frames come from it.
 */
package org.webrtc;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

public class SurfaceTextureHelper {
  private final HandlerThread thread;
  private final Handler handler;
  private SurfaceTexture surfaceTexture;
  private VideoSink listener;
  private int textureWidth;
  private int textureHeight;
  private int frameRotation;

  private SurfaceTextureHelper(String threadName) {
    thread = new HandlerThread(threadName);
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  /**
   * The shared context is ignored and no GL thread or texture is made here, while the library
   * builds both and gives null when that fails.
   */
  public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
    return new SurfaceTextureHelper(threadName);
  }

  public Handler getHandler() {
    return handler;
  }

  public synchronized SurfaceTexture getSurfaceTexture() {
    if (surfaceTexture == null) {
      surfaceTexture = new SurfaceTexture(0);
    }
    return surfaceTexture;
  }

  public synchronized void startListening(VideoSink listener) {
    if (this.listener != null) {
      throw new IllegalStateException("SurfaceTextureHelper listener has already been set.");
    }
    this.listener = listener;
  }

  public synchronized void stopListening() {
    listener = null;
  }

  public synchronized void setTextureSize(int textureWidth, int textureHeight) {
    if (textureWidth <= 0 || textureHeight <= 0) {
      throw new IllegalArgumentException("Texture size must be positive: " + textureWidth + "x" + textureHeight);
    }
    this.textureWidth = textureWidth;
    this.textureHeight = textureHeight;
  }

  public synchronized void setFrameRotation(int rotation) {
    frameRotation = rotation;
  }

  /**
   * Always false here, as no frame is ever handed out.
   */
  public boolean isTextureInUse() {
    return false;
  }

  public synchronized void dispose() {
    listener = null;
    if (surfaceTexture != null) {
      surfaceTexture.release();
      surfaceTexture = null;
    }
    thread.quitSafely();
  }
}
