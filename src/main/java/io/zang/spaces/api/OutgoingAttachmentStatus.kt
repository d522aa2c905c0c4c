package io.zang.spaces.api

/**
 * Enum of statuses that attachment in outgoing message may have.
 */
enum class OutgoingAttachmentStatus {

    /** Transient state for attachment while the message is being sent. */
    SENDING,

    /** Converting the attached file to compatible format failed. */
    FAILED_CONVERSION,

    /** Uploading the attached file failed. */
    FAILED_UPLOAD,

    /** The attachment was sent successfully. */
    SUCCESS
}
