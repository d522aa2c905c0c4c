/*
 * Reports that a call was first established, with its id, resource URL and action details.
 */
package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl

/**
 * Notifies when a call is initially established.
 */
data class CallEstablishedNotification(
    override val callId: String,
    override val resource: HttpUrl,
    val actionDetails: CallActionDetails
): TelephonyCallNotification() {
    /**
     * Prints only the class name and call id, leaving out the action details.
     */
    override fun toString(): String {
        return "${this.javaClass.simpleName}($callId)"
    }
}
