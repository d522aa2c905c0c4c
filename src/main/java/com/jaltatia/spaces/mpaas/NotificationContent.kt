/*
 * One call message; data type and payload default to null for plain acknowledgements.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationContent(
    val callId: String,
    val messageType: String,
    val messageDataType: String? = null,
    val messageData: String? = null
)
