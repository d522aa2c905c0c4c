/*
 * Maps media license kinds to and from their lowercase, hyphenated wire names and converts sets of
 * them to and from org.json arrays. Parsing goes through one function that returns null for
 * unknown names. Every collection reader drops those nulls, so unrecognised values are ignored
 * instead of causing a failure.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.util.asJSONArray
import com.jaltatia.spaces.util.asSequence
import org.json.JSONArray
import java.util.Locale

enum class MediaLicenseType {
    AUDIO,
    VIDEO,
    DIALIN,
    RECORDING,
    LARGE_MEETING,
    BACKGROUND_THEME,
    LIVE_CAPTIONS
}

fun parseMediaLicenseTypeString(str: String): MediaLicenseType? {
    // Lowercasing with Locale.ROOT makes the match case-insensitive and independent of the device
    // language, so "Large-Meeting" still gives LARGE_MEETING.
    return when (str.lowercase(Locale.ROOT)) {
        "audio" -> MediaLicenseType.AUDIO
        "video" -> MediaLicenseType.VIDEO
        "dialin" -> MediaLicenseType.DIALIN
        "recording" -> MediaLicenseType.RECORDING
        "large-meeting" -> MediaLicenseType.LARGE_MEETING
        "background-theme" -> MediaLicenseType.BACKGROUND_THEME
        "live-caption" -> MediaLicenseType.LIVE_CAPTIONS
        else -> null
    }
}

/**
 * These names mirror parseMediaLicenseTypeString, so every value round-trips. LIVE_CAPTIONS is
 * written in the singular, as "live-caption".
 */
val MediaLicenseType.asString get() = when(this) {
    MediaLicenseType.AUDIO -> "audio"
    MediaLicenseType.VIDEO -> "video"
    MediaLicenseType.DIALIN -> "dialin"
    MediaLicenseType.RECORDING -> "recording"
    MediaLicenseType.LARGE_MEETING -> "large-meeting"
    MediaLicenseType.BACKGROUND_THEME -> "background-theme"
    MediaLicenseType.LIVE_CAPTIONS -> "live-caption"
}

/**
 * Unknown names vanish and repeated names collapse, so ["audio","fax","AUDIO"] yields {AUDIO}.
 */
fun mediaLicensesFromJson(json: JSONArray): Set<MediaLicenseType> {
    return json.asSequence<String>()
            .map { parseMediaLicenseTypeString(it) }
            .filterNotNull()
            .toSet()
}

/**
 * The array order follows the set's iteration order.
 */
fun mediaLicensesToJson(mediaLicenses: Set<MediaLicenseType>): JSONArray {
    return mediaLicenses.map { it.asString }.asSequence().asJSONArray()
}

/**
 * Same rule as mediaLicensesFromJson, for the "mdLic" names that Moshi has read.
 */
val Collection<String>.asMediaLicensesSet: Set<MediaLicenseType>
    get() = mapNotNull { parseMediaLicenseTypeString(it) }.toSet()
