/*
 * Moshi model for an event message, where resourceId and details may be absent but the other
 * fields are required.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MpaasEventMessageData(
        val resourceId: String? = null,
        val resourceType: String,
        val name: String,
        val details: MpaasEventMessageDetailsData = MpaasEventMessageDetailsData()
)
