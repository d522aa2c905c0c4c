/*
 * Extends the WebRTC camera capturer with pan, tilt and zoom control. Each setter records the
 * requested value and forwards it to the current session when that session implements the control
 * interface. When a new session arrives, setCameraSession passes it to onCameraSessionAdded, which
 * replays every value requested so far. Two inner interceptors wrap the session-creation callback
 * and the session events: success sets the session, while failure, error, disconnect or close
 * clears it, and each then forwards the call. switchCamera runs on the camera thread handler
 * stored in initialize.
 */
package org.webrtc;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Wraps a capture session that may implement JaltatiaCameraControl. Pan, tilt and zoom requests are
 * stored here, so requests made with no session are applied once one arrives.
 */
public class JaltatiaCameraCapturer extends CameraCapturer implements JaltatiaCameraControl {
  public final static String TAG = "JaltatiaCameraCapturer";

  /**
   * Set to true by the matching setter and never reset here, so a value requested once is replayed
   * onto every later control-capable session.
   */
  protected boolean isPanRequested, isTiltRequested, isZoomRequested;
  /**
   * Last values requested through the setters; they are meaningful only when the matching flag is
   * set.
   */
  protected int pan, tilt, zoom;
  /**
   * Changed only through setCameraSession, so adding and removing a session always go through its
   * hooks.
   */
  protected CameraSession cameraSession;
  /**
   * The current session cast to the control interface, or null when that session does not
   * implement it; the getters fall back to defaults when it is null.
   */
  protected JaltatiaCameraControl jaltatiaCameraControl;
  protected String cameraName;
  protected CameraEnumerator cameraEnumerator;
  protected CameraSessionCallbackInterceptor cameraSessionCallbackInterceptor;
  protected CameraSessionEventsInterceptor cameraSessionEventsInterceptor;
  protected Handler cameraThreadHandler;

  /**
   * Records the session before forwarding onDone, so pending pan, tilt and zoom are already
   * applied when the wrapped callback first sees the session.
   */
  class CameraSessionCallbackInterceptor implements CameraSession.CreateSessionCallback {
    public final static String TAG = "JaltatiaCameraCapturer.CameraSessionCallbackInterceptor";
    private final CameraSession.CreateSessionCallback callback;
    private final JaltatiaCameraCapturer jaltatiaCameraCapturer;

    CameraSessionCallbackInterceptor(JaltatiaCameraCapturer jaltatiaCameraCapturer, CameraSession.CreateSessionCallback callback)
      { Logging.d(TAG, "<constructor>"); this.jaltatiaCameraCapturer=jaltatiaCameraCapturer; this.callback=callback; }

    @Override public void onDone(CameraSession session) { Logging.w(TAG, "onDone camera:'" + cameraName + "'");
      jaltatiaCameraCapturer.setCameraSession(session);
      callback.onDone(session);
    }

    @Override public void onFailure(CameraSession.FailureType failureType, java.lang.String error) {
      Logging.e(TAG, "onFailure camera:'" + cameraName + "' error:" + error);
      jaltatiaCameraCapturer.setCameraSession(null);
      callback.onFailure(failureType, error);
    }
  }

  /**
   * Error, disconnect and close clear the stored session before forwarding; frames pass straight
   * through with no extra work.
   */
  class CameraSessionEventsInterceptor implements CameraSession.Events {
    public final static String TAG = "JaltatiaCameraCapturer.CameraSessionEventsInterceptor";
    private final CameraSession.Events events;
    private final JaltatiaCameraCapturer jaltatiaCameraCapturer;

    CameraSessionEventsInterceptor(JaltatiaCameraCapturer jaltatiaCameraCapturer, CameraSession.Events events)
      { Logging.d(TAG, "<constructor>"); this.jaltatiaCameraCapturer=jaltatiaCameraCapturer; this.events=events; }

    @Override public void onCameraOpening() { Logging.w(TAG, "onCameraOpening camera:'" + cameraName + "'");
      events.onCameraOpening();
    }

    @Override public void onCameraError(CameraSession session, String error) { Logging.e(TAG, "onCameraError camera:'" + cameraName + "' error:" + error);
      jaltatiaCameraCapturer.setCameraSession(null);
      events.onCameraError(session, error);
    }

    @Override public void onCameraDisconnected(CameraSession session) { Logging.w(TAG, "onCameraDisconnected camera:'" + cameraName + "'");
      jaltatiaCameraCapturer.setCameraSession(null);
      events.onCameraDisconnected(session);
    }

    @Override public void onCameraClosed(CameraSession session) { Logging.w(TAG, "onCameraClosed camera:'" + cameraName + "'");
      jaltatiaCameraCapturer.setCameraSession(null);
      events.onCameraClosed(session);
    }

    @Override public void onFrameCaptured(CameraSession session, org.webrtc.VideoFrame frame)
     { events.onFrameCaptured(session, frame); }
  }

  /**
   * Keeps its own copies of the name and enumerator because switchCamera reads them to pick the
   * next device.
   */
  public JaltatiaCameraCapturer(String cameraName, CameraEventsHandler eventsHandler, CameraEnumerator cameraEnumerator)
    { super(cameraName, eventsHandler, cameraEnumerator); this.cameraName=cameraName; this.cameraEnumerator=cameraEnumerator; }

  private void setCameraSession(CameraSession session)
  { Logging.w(TAG, "setCameraSession camera:'" + cameraName + "'");
    // Acts only on a change: passing the current session again does nothing, so requested values
    // are not reapplied twice. The old session is removed before the new one is stored and added.
    if (cameraSession != session) {
      if (cameraSession != null)
        onCameraSessionRemoved(cameraSession);
      cameraSession = session;
      if (session != null)
        onCameraSessionAdded(session);
    }
  }

  protected void onCameraSessionAdded(CameraSession cameraSession/*never null*/) {
    Logging.w(TAG, "onCameraSessionAdded camera:'" + cameraName + "'");
    if (cameraSession instanceof JaltatiaCameraControl) {
      jaltatiaCameraControl = (JaltatiaCameraControl)cameraSession;
      // Only values that a setter actually requested are pushed; parameters never set keep the
      // session's own state.
      if (isPanRequested)
        jaltatiaCameraControl.setPan(pan);
      if (isTiltRequested)
        jaltatiaCameraControl.setTilt(tilt);
      if (isZoomRequested)
        jaltatiaCameraControl.setZoom(zoom);
    } else {
      jaltatiaCameraControl = null;
    }
  }

  protected void onCameraSessionRemoved(CameraSession cameraSession/*never null*/) {
    Logging.w(TAG, "onCameraSessionRemoved camera:'" + cameraName + "'");
  }

  @Override protected void createCameraSession(
                                     CameraSession.CreateSessionCallback callback,
                                     CameraSession.Events events,
                                     Context applicationContext,
                                     SurfaceTextureHelper surfaceTextureHelper,
                                     String cameraName, int width, int height, int framerate) {
    Logging.w(TAG, "createCameraSession(" + cameraName + ") camera:'" + this.cameraName + "'");
    // Wraps the given callback and events so that session results reach setCameraSession before
    // they are forwarded, keeps the wrappers in fields, and records the requested camera name.
    cameraSessionCallbackInterceptor = new CameraSessionCallbackInterceptor(this, callback);
    cameraSessionEventsInterceptor = new CameraSessionEventsInterceptor(this, events);
    this.cameraName = cameraName;
  }

  @Override public void initialize(
    SurfaceTextureHelper surfaceTextureHelper,
    Context applicationContext,
    CapturerObserver capturerObserver) {
    super.initialize(surfaceTextureHelper, applicationContext, capturerObserver);
    // switchCamera posts onto this handler, so initialize must run before switchCamera.
    cameraThreadHandler = surfaceTextureHelper.getHandler();
  }

  // Switches to the first camera whose facing differs from the current one
  @Override public void switchCamera(final CameraSwitchHandler switchEventsHandler) {
    Logging.w(TAG, "switchCamera from camera:'" + cameraName + "' to ... ?");
    cameraThreadHandler.post(new Runnable() {
      @Override public void run()/*CAMERA THREAD*/{
        List<String> deviceNames = Arrays.asList(cameraEnumerator.getDeviceNames());
        // True when the current camera faces front, so the loop below looks for a camera that does
        // not.
        boolean toFrontFacingSwitch = cameraEnumerator.isFrontFacing(cameraName);
        String currentFacingString = toFrontFacingSwitch ? "front" : "back";
        String nextFacingString = toFrontFacingSwitch ? "back" : "front";
        Logging.w(TAG, " from " + currentFacingString + " to " + nextFacingString);

        for (CameraEnumerationAndroid.CaptureFormat f : cameraEnumerator.getSupportedFormats(cameraName))
          Logging.w(TAG, "camera:'" + cameraName + "' " + currentFacingString + " " + f.toString());

        String nextCameraName = "";
        // Picks the first device whose facing differs and logs the formats of all such devices.
        // For example, with "0" back, "1" front and "2" front and the current camera "0", the loop
        // picks "1" and only logs "2". If no device differs, nextCameraName keeps its initial
        // value.
        for (String deviceName : deviceNames) {
          boolean deviceFrontFacing = cameraEnumerator.isFrontFacing(deviceName);
          if (toFrontFacingSwitch != deviceFrontFacing) {
            for (CameraEnumerationAndroid.CaptureFormat f : cameraEnumerator.getSupportedFormats(deviceName))
              Logging.w(TAG, "camera:'" + deviceName + "' " + nextFacingString + " " + f.toString());
            if (TextUtils.isEmpty(nextCameraName))
              nextCameraName = deviceName;
          }
        }
        Logging.w(TAG, "switchCamera from camera:'" + cameraName + "' to '" + nextCameraName + "'");
        switchCamera(switchEventsHandler, nextCameraName);
      }
    });
  }

  /**
   * Each setter stores the request even when no control is present, so it is applied once a
   * capable session is added.
   */
  @Override public void setPan(final int v) { isPanRequested = true; pan = v; if (jaltatiaCameraControl != null) jaltatiaCameraControl.setPan(v); }
  /**
   * Without a control, pan and tilt report a Value of 0 for current, min and max.
   */
  @Override public Value getPan() { return (jaltatiaCameraControl != null) ? jaltatiaCameraControl.getPan() : new Value(); }
  @Override public void setTilt(final int v) { isTiltRequested = true; tilt = v; if (jaltatiaCameraControl != null) jaltatiaCameraControl.setTilt(v); }
  @Override public Value getTilt() { return (jaltatiaCameraControl != null) ? jaltatiaCameraControl.getTilt() : new Value(); }
  @Override public void setZoom(final int v) { isZoomRequested = true; zoom = v; if (jaltatiaCameraControl != null) jaltatiaCameraControl.setZoom(v); }
  /**
   * Without a control, zoom reports 100 for current, min and max.
   */
  @Override public Value getZoom() { return (jaltatiaCameraControl != null) ? jaltatiaCameraControl.getZoom() : new Value(100); }
}
