package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import io.zang.spaces.api.LoganTopicPasswordRequired

/**
 * POJO class holding whether password required in space.
 *
 * @property allGuests all guests should enter password
 * @property phoneGuests phone guests should enter password
 */
@JsonClass(generateAdapter = true)
data class SpaceSettingsPasswordRequired(val allGuests:Boolean? = null, val phoneGuests:Boolean? = null ) {
    /**
     * Absent or null flags both become false, so the topic form never holds null and an unset flag
     * means no password.
     */
    val asLoganTopicPasswordRequired: LoganTopicPasswordRequired
        get() = LoganTopicPasswordRequired(
                isPasswordRequiredForAllGuests = allGuests ?: false,
                isPasswordRequiredForPhoneGuests = phoneGuests ?: false
        )
}
