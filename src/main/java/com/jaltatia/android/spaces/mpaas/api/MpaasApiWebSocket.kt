package com.jaltatia.android.spaces.mpaas.api

/**
 * reconnect reuses the url given to open, so open must have been called first.
 */
interface MpaasApiWebSocket {
    /**
     * Open (ws://, wss://) WebSocket to the given url and start
     * to receive WebSocket frames.
     *
     * @param url Url to connect to
     */
    fun open(url: String)

    /**
     * Close WebSocket.
     */
    fun close()

    /**
     * Send frame with the provided [text].
     *
     * @param text Text of the frame to send
     */
    fun send(text: String)

    /**
     * Attempt to reconnect WebSocket to the same destination as
     * passed to [open] method.
     */
    fun reconnect()
}
