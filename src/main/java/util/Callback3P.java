/*
 * Single-method callback that delivers three independently typed values in one call.
 */
package util;

public interface Callback3P<T1, T2, T3> {
    void onCallback(T1 param1, T2 param2, T3 param3);
}
