package io.zang.spaces.ui.space;

import android.view.View;

import io.zang.spaces.api.LoganMessage;

/**
 * Both callbacks default to no-ops, so implementers override only the events they handle.
 */
public interface MessageFragmentListener {

    /**
     * Called when a message item in the message list has been selected.
     *
     * @param message Message that has been selected.
     * @param anchor  The view that corresponds to the selected message.
     */
    default void onMessageSelected(LoganMessage message, View anchor) {
        // do nothing by default
    }

    /**
     * Called when actions are requested for a particular message item in the message list.
     *
     * @param message Message that actions have been requested for.
     * @param anchor  The view that corresponds to the message.
     */
    default void onMessageActions(LoganMessage message, View anchor) {
        // do nothing by default
    }
}
