package io.zang.spaces.util

/**
 * State of a RecoverableWebSocket.
 */
enum class WebSocketState {

	/**
	 * Idle state. openSocket is required to advance this. After this socket is in CONNECTING state and so on.
	 */
	IDLE,

	/**
	 * Connecting state. Socket is connecting now. Will either to flow to CONNECTED if "open" event received, or one of "broken" states if some error
	 * occurs.
	 */
	CONNECTING,

	/**
	 * Socket is open and connected. Normal working state.
	 */
	CONNECTED,

	/**
	 * Socket is closing. At his state closeSocket was called. This is not a broken or retry state. close sequence will
	 * ultimately move us to IDLE state.
	 */
	CLOSING,

	/**
	 * Socket waiting to retry to reestablish connection to websocket host.
	 */
	WAITING_TO_RETRY,

	/**
	 * Websocket connectivity is suspended.
	 */
	SUSPENDED
}
