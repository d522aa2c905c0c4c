/*
 * Carries the three discovery values as a websocket event subclass.
 */
package com.jaltatia.android.spaces.mpaas.api

data class DiscoveryEvent(val version: String, val pingDelay: Int, val pingTimeout: Int) : MpaasWebsocketEvent()
