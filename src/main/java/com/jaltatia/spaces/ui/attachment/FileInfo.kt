/*
 * Data class that pairs an attachment with a message id string, compared by value.
 */
package com.jaltatia.spaces.ui.attachment

import com.jaltatia.spaces.api.json.Attachment

data class FileInfo(
    val attachment: Attachment,
    val messageId: String
)
