package com.jaltatia.spaces.call

/**
 * How the telecom framework took a call handed to it: CALL_NOT_HANDLED leaves the ringing or the
 * offer to the app, CALL_NOT_PERMITTED refuses the call.
 */
enum class HandleCallResult {
    CALL_HANDLED,
    CALL_NOT_HANDLED,
    CALL_NOT_PERMITTED
}
