/*
 * Kinds of attachment file, each carrying the lowercase name that serves both as its JSON value
 * through @Json and as the key fromString matches.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json

enum class FileType(val stringValue: String) {
    @Json(name = "image")
    IMAGE("image"),

    @Json(name = "document")
    DOCUMENT("document"),

    @Json(name = "video")
    VIDEO("video"),

    @Json(name = "audio")
    AUDIO("audio"),

    @Json(name = "spreadsheet")
    SPREADSHEET("spreadsheet"),

    @Json(name = "presentation")
    PRESENTATION("presentation"),

    @Json(name = "website")
    WEBSITE("website"),

    @Json(name = "map")
    MAP("map"),

    UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun fromString(fileType: String?): FileType {
            // Matching ignores case, so "Video" gives VIDEO, while null or an unlisted name such
            // as "pdf" gives UNKNOWN.
            return when (fileType?.lowercase()) {
                IMAGE.stringValue -> IMAGE
                DOCUMENT.stringValue -> DOCUMENT
                VIDEO.stringValue -> VIDEO
                AUDIO.stringValue -> AUDIO
                SPREADSHEET.stringValue -> SPREADSHEET
                PRESENTATION.stringValue -> PRESENTATION
                WEBSITE.stringValue -> WEBSITE
                MAP.stringValue -> MAP
                else -> UNKNOWN
            }
        }
    }
}
