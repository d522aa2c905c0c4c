/*
 * Declares a single callback, onBackPressed, that returns a boolean to whoever calls it.
 */
package io.zang.spaces.widgets;

public interface OnBackPressed {
    boolean onBackPressed();
}
