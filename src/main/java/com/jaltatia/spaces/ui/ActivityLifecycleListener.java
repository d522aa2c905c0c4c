package com.jaltatia.spaces.ui;

/**
 * Listener for activity lifecycle
 */
public interface ActivityLifecycleListener {
    /**
     * Called when the application entered background.
     */
    default void onAppEnteredBackground(int amountOfOpenedConfvos) {
    }

    /**
     * Called when at least one activity is in foreground.
     */
    default void onActivitiesInForeground(int amountOfOpenedConfvos) {
    }
}
