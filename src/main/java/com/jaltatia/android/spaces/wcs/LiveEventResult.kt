/*
 * Holds the parsed live events and nextOffset, as returned by LiveEventsParser.parse.
 */
package com.jaltatia.android.spaces.wcs

data class LiveEventResult (
    val liveEvents: List<LiveEvent>,
    val nextOffset: Int
)
