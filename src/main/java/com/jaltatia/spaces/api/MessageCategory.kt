/*
 * Message categories, mapped by Moshi to the lowercase JSON names shown.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json

enum class MessageCategory {
    @Json(name = "chat") CHAT,
    @Json(name = "task") TASK,
    @Json(name = "idea") IDEA,
    @Json(name = "meeting") MEETING,
}
