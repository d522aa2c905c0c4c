/*
 * Reports a failed call with its id, resource URL and the error it carried.
 */
package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl

/**
 * Notifies when a call fails.
 */
data class CallFailedNotification(
    override val callId: String,
    override val resource: HttpUrl,
    val error: CsaError
): TelephonyCallNotification() {
    /**
     * Code of the first entry in the error list, or null when that list is empty.
     */
    val errorCode: Int?
        get() = error.error.firstOrNull()?.errorCode

    override fun toString(): String {
        return "CallFailedNotification($callId, $error)"
    }
}
