/*
 * Pan, tilt and zoom control, in which each reading is a Value holding a current setting and its
 * bounds; the single-argument constructor makes all three equal.
 */
package org.webrtc;

public interface JaltatiaCameraControl {
  void setPan(int v);
  Value getPan();
  void setTilt(int v);
  Value getTilt();
  void setZoom(int v);
  Value getZoom();

  class Value {
    private final int cur, min, max;
    public Value(int cur, int min, int max) { this.cur=cur; this.min=min; this.max=max; }
    public Value(int v) { this(v, v, v); }
    public Value() { this(0); }
    public int cur() { return cur; }
    public int min() { return min; }
    public int max() { return max; }
    public String to_string() { return "[" + min + " <= " + cur + " <= " + max + "]"; }
  }
}
