/*
 * Holds a call's process-media response in the same shape as the request notification; toString
 * also leaves out the resource URL.
 */
package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl

internal data class ProcessMediaResponseNotification(
        override val callId: String,
        override val resource: HttpUrl,
        override val action: CallActionType, override val actionDetails: CallActionDetails
): TelephonyCallActionNotification() {

    override fun toString() = "${javaClass.simpleName}($callId, $action, $actionDetails)"
}
