package com.jaltatia.spaces.conference.model

/**
 * Error codes generated during conference lifecycle.
 */
enum class ConferenceError {
    /**
     * Conference is performed without errors.
     */
    NO_ERROR,

    /**
     * A general error on conference handling, not specified
     * through more detailed error codes.
     */
    GENERAL_ERROR,

    /**
     * An error denoting that the connection to the conference server has timed out.
     */
    SERVER_TIMEOUT,

    /**
     * The user was removed from the space, or the space went away.
     */
    EJECTED_FROM_SPACE,

    /**
     * The space of the conference couldn't be found or joined.
     */
    NO_SUCH_SPACE,

    /**
     * The call to answer no longer exists.
     */
    NO_SUCH_CALL
}
