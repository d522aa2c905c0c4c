package com.jaltatia.spaces.db.space

/**
 * These fields are non-null, which is why the conversion from Attachment asserts them. The
 * provider default matches that conversion's fallback.
 */
data class SendMessageAttachmentEntity(
    val fileId: String,
    val messageId: String,
    val fileSize: Long,
    val fileType: String,
    val name: String,
    val path: String,
    val thumbnailFile: String?,
    val thumbnailPath: String?,
    val provider: String = "native",
    val providerFileType: String
)
