/*
 * Carries what a remote attachment row shows and needs: the attachment to report on removal, a
 * nullable preview source or an icon type, and a name. Its type defaults to 1, the value the
 * adapter binds with AttachmentViewHolder.
 */
package com.jaltatia.spaces.ui.attachment

import com.jaltatia.spaces.api.FileType
import com.jaltatia.spaces.api.json.Attachment
import io.zang.spaces.ui.space.model.FileIconType

internal data class AttachmentsListItem(override val id: String = "",
                                        val attachmentFile: Attachment,
                                        val fileType: FileType,
                                        val previewImage: String?,
                                        val name: String,
                                        val fileIconType: FileIconType,
                                        val canPreview: Boolean,
                                        override val type: Int = 1) : AttachmentsModel
