/*
 * Raised when the live viewer XML lacks its root element or cannot be read.
 */
package io.zang.spaces.wcs

class LiveViewerParserException : LiveViewerException {
    constructor(cause: Throwable) : super(cause)
    constructor(reason: String) : super(reason)
}
