/*
 * Lists the lifecycle states a web socket connection can be in.
 */
package com.jaltatia.android.spaces.utilities

enum class WebSocketState {
	IDLE,
	CONNECTING,
	CONNECTED,
	CLOSING,
	WAITING_TO_RETRY,
	SUSPENDED,
}
