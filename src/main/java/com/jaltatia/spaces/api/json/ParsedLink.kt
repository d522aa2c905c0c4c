/*
 * One parsed link; thumbnailFile is a var so ParseLinkResult.parsedLink can set it after decoding.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.FileType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParsedLink(
    val description: String?,
    val fileType: FileType?,
    val icon: String?,
    val name: String?,
    val path: String?,
    var thumbnailFile: String?
) {
    /**
     * True only for these five types; a null fileType or any other constant gives false.
     */
    fun isSupportedFileType(): Boolean {
        return fileType == FileType.WEBSITE || fileType == FileType.IMAGE || fileType == FileType.AUDIO || fileType == FileType.VIDEO || fileType == FileType.DOCUMENT
    }
}
