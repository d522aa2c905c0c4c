/*
 * Parsing failure; as a LiveViewerException it reaches callers that catch that type.
 */
package com.jaltatia.android.spaces.wcs

class LiveViewerParserException : LiveViewerException {
    constructor(reason: String)      : super(reason)
    constructor(cause: Throwable)    : super(cause)
}
