/*
 * Describes one recording file: the three identifiers are required, while size, path and media
 * descriptors fall back to the defaults below when absent from JSON.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.FileType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingFile(
    val recordingId: String,
    val name: String,
    val fileId: String,
    val fileSize: Long? = 0,
    val path: String? = null,
    val type: String? = "recording",
    val fileType: FileType? = FileType.VIDEO,
    val provider: String? = "native",
    val providerFileType: String? = "video/mp4"
)
