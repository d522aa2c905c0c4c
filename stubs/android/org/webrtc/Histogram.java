/*
 * Stand-in for org.webrtc.Histogram of io.getstream:stream-webrtc-android, whose native metrics
 * can't load here: the served camera sessions (Camera1Session, Camera2Session) record their start
 * and stop times and resolutions into it; each histogram keeps its samples.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

class Histogram {
  final String name;
  final List<Integer> samples = new ArrayList<>();

  private Histogram(String name) {
    this.name = name;
  }

  public static Histogram createCounts(String name, int min, int max, int bucketCount) {
    return new Histogram(name);
  }

  public static Histogram createEnumeration(String name, int max) {
    return new Histogram(name);
  }

  public synchronized void addSample(int sample) {
    samples.add(sample);
  }
}
