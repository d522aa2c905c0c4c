/*
 * Holds one set of video send limits, made up of size, frame rate and two bitrates, each stored
 * under a differently named JSON key, and orders instances by height.
 */
package com.jaltatia.android.spaces.mpaas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendVideoResolution(
    @Json(name = "maxWidth")
    val width: Int,
    @Json(name = "maxHeight")
    val height: Int,
    @Json(name = "maxFrames")
    val framerate: Int,
    @Json(name = "maxBandwidth")
    val baselineProfileBitrateKbps: Int,
    @Json(name = "hpMaxBandwidth")
    val highProfileBitrateKbps: Int
) : Comparable<SendVideoResolution> {
    /**
     * Only height is compared: 720 against 1080 yields -360, so the smaller height sorts first and
     * the other fields are ignored.
     */
    override fun compareTo(other: SendVideoResolution): Int {
        return this.height - other.height
    }
}
