/*
 * Enumerates the three outcomes reported when trying to place a call.
 */
package com.jaltatia.spaces.model.external

enum class PlaceCallResult {
    CALL_INTENT_SENT,
    NO_APP_FOUND_FOR_CALL,
    CLIENT_SELECTION_PENDING
}
