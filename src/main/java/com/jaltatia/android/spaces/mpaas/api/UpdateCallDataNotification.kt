package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl

/**
 * Notification informing that call related information has changed.
 *
 * @property callId call identifier.
 * @property resource Call resource.
 * @property actionDetails Call details.
 */
data class UpdateCallDataNotification(
        override val callId: String,
        override val resource: HttpUrl,
        val actionDetails: CallActionDetails
) : TelephonyCallNotification() {
    /**
     * Only the class name and callId are printed, e.g. "UpdateCallDataNotification(abc)"; resource
     * and actionDetails are left out.
     */
    override fun toString(): String {
        return "${javaClass.simpleName}($callId)"
    }
}
