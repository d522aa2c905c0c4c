package org.webrtc;

import android.content.Context;

/**
 * Camera1 enumerator whose capturers are JaltatiaCameraCapturers: pan, tilt and zoom requests
 * are kept across camera sessions, and a switch goes to the first camera of the other facing.
 */
public class JaltatiaCamera1Enumerator extends Camera1Enumerator {
  private final boolean captureToTexture;

  public JaltatiaCamera1Enumerator(boolean captureToTexture) {
    super(captureToTexture);
    this.captureToTexture = captureToTexture;
  }

  @Override
  public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
    return new JaltatiaCameraCapturer(deviceName, eventsHandler, this) {
      @Override
      protected void createCameraSession(CameraSession.CreateSessionCallback callback, CameraSession.Events events,
          Context applicationContext, SurfaceTextureHelper surfaceTextureHelper, String cameraName, int width,
          int height, int framerate) {
        super.createCameraSession(callback, events, applicationContext, surfaceTextureHelper, cameraName, width,
            height, framerate);
        Camera1Session.create(cameraSessionCallbackInterceptor, cameraSessionEventsInterceptor, captureToTexture,
            applicationContext, surfaceTextureHelper, cameraName, width, height, framerate);
      }
    };
  }
}
