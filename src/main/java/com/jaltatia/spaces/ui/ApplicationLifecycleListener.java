/*
 * Foreground and background callbacks that default to no-ops, so implementers override either.
 */
package com.jaltatia.spaces.ui;

public interface ApplicationLifecycleListener {

    default void onApplicationForeground() {}

    default void onApplicationBackground() {}

}
