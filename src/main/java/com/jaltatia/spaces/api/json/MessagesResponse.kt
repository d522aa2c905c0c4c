package com.jaltatia.spaces.api.json

import com.jaltatia.android.spaces.utilities.SkipBadItemsList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent page URLs default to empty strings; an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class MessagesResponse(
        val previousPageUrl: String? = "",
        val nextPageUrl: String? = "",
        /**
         * Messages of the page, items that cannot be parsed are skipped
         */
        @SkipBadItemsList
        @Json(name = "data") val messages: List<MessageData>
)
