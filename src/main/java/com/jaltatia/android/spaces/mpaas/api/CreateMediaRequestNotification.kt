/*
 * Notification asking the client to create media for a call, carrying the call id, resource URL,
 * action type and its details.
 */
package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl

data class CreateMediaRequestNotification(
    override val callId: String,
    override val resource: HttpUrl,
    override val action: CallActionType,
    override val actionDetails: CallActionDetails
) : TelephonyCallActionNotification() {
    /**
     * Leaves the resource URL out of the text; it prints only the class name, call id, action and
     * details.
     */
    override fun toString(): String {
        return "${javaClass.simpleName}($callId, $action, $actionDetails)"
    }
}
