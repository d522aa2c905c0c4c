package com.jaltatia.spaces.model

/**
 * Event emitted when the websocket got disconnected.
 */
internal object SpaceWebsocketDisconnectedEvent : SubscriptionManagerEvent()
