/*
 * Raised when live event parsing fails, with either a cause or a reason message.
 */
package com.jaltatia.android.spaces.wcs

class LiveEventParserException : Exception {
    constructor(cause: Throwable) : super(cause)
    constructor(reason: String) : super(reason)
}
