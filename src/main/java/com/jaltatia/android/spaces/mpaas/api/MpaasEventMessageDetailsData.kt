/*
 * Holds event details decoded by the generated Moshi adapter, where any absent field defaults to
 * zero or an empty list.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MpaasEventMessageDetailsData(
    val networkStatus: Int = 0,
    val sessions: List<MpaasEventMessageDataDetailsSession> = emptyList(),
    val transcriptionResults: List<MpaasEventTranscriptionResult> = emptyList()
)
