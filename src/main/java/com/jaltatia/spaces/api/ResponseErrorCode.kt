package com.jaltatia.spaces.api

/**
 * Error codes of the space fetch and join requests; OTHER covers every code not listed here.
 */
enum class ResponseErrorCode {
    OTHER,
    SPACE_MEMBER_ONLY,
    SPACE_PASSWORD_REQUIRED,
    SPACE_PASSWORD_WRONG,
    PERMISSION_DENIED,
    SPACE_NOT_ACCESSIBLE_BY_ROOM,
    TOPIC_DELETED,
    TOPIC_ARCHIVED,
    MISSING_TOPIC_ID
}
