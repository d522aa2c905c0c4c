/*
 * Stand-in for org.webrtc.AudioSource of io.getstream:stream-webrtc-android, whose native engine
 * can't load here. Audio is captured and played by the audio device module, not by the source.
 */
package org.webrtc;

public class AudioSource extends MediaSource {
  AudioSource() {}
}
