package com.jaltatia.android.spaces.wcs

/**
 * This exception is thrown when something is wrong with the WCS URL.
 */
class WcsUrlParseException: Exception {
    /**
     * The message form reports missing parameters; the cause form wraps URL parser failures.
     */
    constructor(reason: String) : super(reason)
    constructor(cause : Throwable) : super(cause)
}
