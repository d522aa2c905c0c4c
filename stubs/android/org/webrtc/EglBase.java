/*
 * Stand-in for org.webrtc.EglBase of io.getstream:stream-webrtc-android, whose EGL rendering
 * context can't be had here: a plain context that the factories, helpers and renderers of this
 * folder share, and that can be released once.
 */
package org.webrtc;

public interface EglBase {

  interface Context {
    long getNativeEglContext();
  }

  static EglBase create() {
    return new PlainEglBase();
  }

  static EglBase create(Context sharedContext) {
    return new PlainEglBase();
  }

  Context getEglBaseContext();

  void release();

  void detachCurrent();
}

/** The plain EGL base that {@link EglBase#create()} gives. */
final class PlainEglBase implements EglBase {
  private final EglBase.Context context = () -> 0L;
  private boolean released;

  @Override
  public EglBase.Context getEglBaseContext() {
    return context;
  }

  @Override
  public void release() {
    if (released) {
      throw new IllegalStateException("EglBase has already been released");
    }
    released = true;
  }

  @Override
  public void detachCurrent() {}
}
