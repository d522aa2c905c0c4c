/*
 * Callbacks for web socket events: channel subscription, messages arriving on a named channel,
 * online-state changes and socket recovery. Every method has an empty default, so an implementer
 * overrides only the events it needs.
 */
package com.jaltatia.spaces.api;

import com.jaltatia.spaces.api.event.ChannelSubscribedEvent;

import java.util.List;

import org.json.JSONObject;

public interface SpacesApiWebSocketListener {
    default void onChannelSubscribed(ChannelSubscribedEvent channelSubscribedEvent) {
        // Optional override
    }

    default void onMessageReceived(String channelName, List<? extends JSONObject> objects) {
        // Optional override
    }

    default void onOnlineStateChanged(boolean isOnline) {
        // Optional override
    }

    default void onSocketRecovered() {
        // Optional override
    }
}
