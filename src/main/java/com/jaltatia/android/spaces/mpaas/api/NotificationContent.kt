/*
 * Holds one notification's call payload: a call id that defaults to empty, a required message
 * type, and three optional message fields.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationContent(val callId: String = "",
                               val messageType: String,
                               val messageDataType: String? = null,
                               val messageData: String? = null,
                               val endCallReason: String? = null)
