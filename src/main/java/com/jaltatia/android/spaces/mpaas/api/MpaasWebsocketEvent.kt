/*
 * Declares an empty sealed root for websocket events, whose subclasses must share this module and
 * package.
 */
package com.jaltatia.android.spaces.mpaas.api

sealed class MpaasWebsocketEvent
