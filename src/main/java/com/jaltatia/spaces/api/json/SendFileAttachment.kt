/*
 * Holds an outgoing file attachment; fileId and provider have declared defaults, so JSON may omit
 * them.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendFileAttachment (
    val fileId: String = "",
    val fileSize: Long,
    val fileType: String,
    val name: String,
    val thumbnailFile: String?,
    val provider: String = "native",
    val providerFileType: String
)
