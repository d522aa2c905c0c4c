/*
 * Attachment conversion update that adds the thumbnail's file and URL to the inherited
 * identifiers.
 */
package com.jaltatia.spaces.api.event

data class ThumbnailGeneratedEvent(
    override val spaceId: String,
    override val messageId: String,
    override val fileId: String,
    override val convertStatus: Int,
    val thumbnailFile: String,
    val thumbnailUrl: String
) : AttachmentConversionUpdateEvent()
