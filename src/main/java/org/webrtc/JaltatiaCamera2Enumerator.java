package org.webrtc;

import android.content.Context;

/**
 * Camera2 enumerator whose capturers are JaltatiaCameraCapturers: pan, tilt and zoom requests
 * are kept across camera sessions, and a switch goes to the first camera of the other facing.
 */
public class JaltatiaCamera2Enumerator extends Camera2Enumerator {
  public JaltatiaCamera2Enumerator(Context context) {
    super(context);
  }

  public static boolean isSupported(Context context) {
    return Camera2Enumerator.isSupported(context);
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
        Camera2Session.create(cameraSessionCallbackInterceptor, cameraSessionEventsInterceptor, applicationContext,
            cameraManager, surfaceTextureHelper, cameraName, width, height, framerate);
      }
    };
  }
}
