/*
 * Attachment conversion status update that also carries an optional start time and page count,
 * both null when absent.
 */
package com.jaltatia.spaces.api.event

import org.threeten.bp.Instant

data class ConversionProgressUpdateEvent(
  override val spaceId: String,
  override val messageId: String,
  override val fileId: String,
  override val convertStatus: Int,
  val convertStart: Instant? = null,
  val pages: Int? = null
) : AttachmentConversionUpdateEvent()
