/*
 * Debug handler that turns any malformed message into a thrown AssertionError.
 */
package com.jaltatia.spaces.api

class DebugMalformedMessageHandler : MalformedMessageHandler {
    override fun onMalformedMessage(exception: MalformedMessageException) {
        throw AssertionError(exception)
    }
}
