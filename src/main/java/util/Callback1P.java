/*
 * Single-method callback that hands one value of type T to its implementer.
 */
package util;

public interface Callback1P<T> {
    void onCallback(T param);
}
