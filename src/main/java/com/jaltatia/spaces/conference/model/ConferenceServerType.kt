/*
 * Three conference server kinds, visible only inside this module.
 */
package com.jaltatia.spaces.conference.model

internal enum class ConferenceServerType {
    V1_JALTATIA,
    V2_ZANG_RTC,
    V3_MPAAS
}
