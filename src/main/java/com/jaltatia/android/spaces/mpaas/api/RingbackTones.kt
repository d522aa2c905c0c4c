/*
 * Holds four UrlEntry values, each defaulting to an empty UrlEntry, converted to and from JSON by
 * RingbackTonesJsonAdapter.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RingbackTones(
    val fastBusy: UrlEntry = UrlEntry(),
    val intercept: UrlEntry = UrlEntry(),
    val reorder: UrlEntry = UrlEntry(),
    val ringback: UrlEntry = UrlEntry()
)
