package com.jaltatia.spaces.ui

/**
 * What the chat input asks its listener to attach: a new photo, a new video or an existing file.
 */
enum class AttachmentRequestType {
    ATTACH_REQ_PHOTO,
    ATTACH_REQ_VIDEO,
    ATTACH_REQ_FILE
}
