/*
 * Holds the four tone entries, and each one defaults to a fresh UrlEntry when omitted from JSON.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RingbackTones(val fastBusy: UrlEntry = UrlEntry(),
                         val intercept: UrlEntry = UrlEntry(),
                         val reorder: UrlEntry = UrlEntry(),
                         val ringback: UrlEntry = UrlEntry())
