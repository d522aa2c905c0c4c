package io.zang.spaces.wcs

/**
 * Thrown when something goes wrong retrieving or creating a live viewer.
 */
open class LiveViewerException : Exception {
    /**
     * Wraps a lower-level failure, such as an IOException.
     */
    constructor(cause: Throwable) : super(cause)
    /**
     * Carries only a message.
     */
    constructor(reason: String) : super(reason)
}
