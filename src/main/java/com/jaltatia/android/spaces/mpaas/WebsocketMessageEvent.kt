/*
 * Session event that wraps a single MpaasWebsocketEvent message.
 */
package com.jaltatia.android.spaces.mpaas

import com.jaltatia.android.spaces.mpaas.api.MpaasWebsocketEvent

data class WebsocketMessageEvent(val message: MpaasWebsocketEvent) : MpaasSessionEvent()
