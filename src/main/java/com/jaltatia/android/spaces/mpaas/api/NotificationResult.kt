/*
 * Common base for notify outcomes, each carrying the request id it answers.
 */
package com.jaltatia.android.spaces.mpaas.api

sealed class NotificationResult : MpaasWebsocketEvent() {
    abstract val requestId: String
}
