/*
 * Holds the websocket envelope in which each payload kind is an optional field, with every field
 * defaulting to null.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebsocketMessage(
    val discovery: Discovery? = null,
    val subscribed: Subscribed? = null,
    val notified: Notified? = null,
    val notification: Notification? = null,
    val pong: PongJson? = null
)
