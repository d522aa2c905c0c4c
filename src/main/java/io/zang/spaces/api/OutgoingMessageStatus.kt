package io.zang.spaces.api

/**
 * Enum of statuses that outgoing message may have.
 */
enum class OutgoingMessageStatus {
    /** Waiting to be sent. */
    QUEUED,
    /** Transient state while the message is being sent (sending or editing). */
    SENDING,
    /** Sending failed. */
    FAILED_TO_SEND,
    /** Editing failed. */
    FAILED_TO_EDIT;

    /**
     * isFailed and isSendingOrQueued split the four values; each status matches exactly one.
     */
    val isFailed get() = this == FAILED_TO_SEND || this == FAILED_TO_EDIT

    val isSendingOrQueued get() = this == QUEUED || this == SENDING
}
