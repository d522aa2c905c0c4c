/*
 * Signals a live-event parsing failure, either wrapping an underlying cause or carrying a message.
 */
package io.zang.spaces.wcs

class LiveEventParserException : Exception {
    constructor(cause: Throwable) : super(cause)
    constructor(reason: String) : super(reason)
}
