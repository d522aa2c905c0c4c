/*
 * One dated entry of call history, holding its list of groupings.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallHistoryData (
    val date: String,
    val groupings: List<Grouping>
)
