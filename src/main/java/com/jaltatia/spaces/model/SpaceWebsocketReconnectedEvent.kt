package com.jaltatia.spaces.model

/**
 * Event emitted when the websocket got reconnected.
 */
internal object SpaceWebsocketReconnectedEvent : SubscriptionManagerEvent()
