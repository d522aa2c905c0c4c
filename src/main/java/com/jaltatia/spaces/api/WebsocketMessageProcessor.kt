/*
 * Routes websocket messages to handlers that an owner registers per category name and removes by
 * category; incoming messages arrive as a name plus one or many JSONObject payloads.
 */
package com.jaltatia.spaces.api

import kotlin.Pair
import org.json.JSONObject

interface WebsocketMessageProcessor {
    suspend fun registerEventHandlers(owner: String, vararg handlers: Pair<String, Function1<*, Unit>>)

    suspend fun unregisterEventHandler(owner: String, category: String)

    suspend fun unregisterEventHandlers(owner: String, vararg categories: String)

    fun onMessageReceived(messageName: String, data: List<JSONObject>)

    fun onMessageReceived(messageName: String, data: JSONObject)
}
