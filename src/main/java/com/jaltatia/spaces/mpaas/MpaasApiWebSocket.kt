/*
 * Opens, sends text on, and closes a call service socket.
 */
package com.jaltatia.spaces.mpaas

interface MpaasApiWebSocket {
    fun open(url: String)
    fun send(text: String)
    fun close()
}
