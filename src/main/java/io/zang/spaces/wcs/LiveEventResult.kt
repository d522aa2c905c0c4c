/*
 * Pairs the parsed events with the next attribute's offset, which is 0 when that attribute is
 * absent.
 */
package io.zang.spaces.wcs

internal data class LiveEventResult(
    val liveEvents: List<LiveEvent>,
    val nextOffset : Int
)
