package com.jaltatia.spaces.model

/**
 * Event emitted when the websocket connection got established.
 */
internal object SpaceWebsocketConnectedEvent : SubscriptionManagerEvent()
