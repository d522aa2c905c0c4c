/*
 * Maps the two guest password flags between JSON and a mutable data class. Reading and writing use
 * the same key constants.
 */
package io.zang.spaces.api

import org.json.JSONObject

const val ALL_GUESTS = "allGuests"
const val PHONE_GUESTS = "phoneGuests"

fun passwordRequiredFromJsonObject(dict: JSONObject?): LoganTopicPasswordRequired {
    if (dict == null) {
        return LoganTopicPasswordRequired()
    }
    // Missing keys read as false, and toJson omits false flags, so a round trip keeps both values.
    val allGuests = dict.optBoolean(ALL_GUESTS, false)
    val phoneGuests = dict.optBoolean(PHONE_GUESTS, false)
    return LoganTopicPasswordRequired(allGuests, phoneGuests)
}


data class LoganTopicPasswordRequired(
    var isPasswordRequiredForAllGuests: Boolean = false,

    var isPasswordRequiredForPhoneGuests: Boolean = false
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            // only write flags that are true
            if (isPasswordRequiredForAllGuests) put(ALL_GUESTS, true)
            if (isPasswordRequiredForPhoneGuests) put(PHONE_GUESTS, true)
        }
    }
}
