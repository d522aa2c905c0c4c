package com.jaltatia.android.spaces.mpaas.api

/**
 * UnknownMpaasWebsocketMessageException is an exception that is raised when message of unsupported type was received.
 */
class UnknownMpaasWebsocketMessageException(message: String) : RuntimeException(message)
