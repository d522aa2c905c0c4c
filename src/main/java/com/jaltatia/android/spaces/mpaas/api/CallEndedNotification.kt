/*
 * Reports that a telephony call ended, with its id, resource URL and an optional end reason.
 */
package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl

/**
 * Notifies when a call ends.
 */
data class CallEndedNotification(
    override val callId: String,
    override val resource: HttpUrl,
    val endCallReason: String? = null
): TelephonyCallNotification() {
    override fun toString(): String {
        // The local copy lets the null check smart-cast, and a null or empty reason falls back to
        // the parent's toString.
        val endCallReason = this.endCallReason
        return if (endCallReason == null || endCallReason.isEmpty()) {
            super.toString()
        } else {
            "${this.javaClass.simpleName}($callId, ${this.endCallReason})"
        }
    }
}
