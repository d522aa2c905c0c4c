/*
 * Raised by the live-session parser, carrying either a reason message or a wrapped cause.
 */
package io.zang.spaces.wcs

class LiveSessionParserException : Exception {
  constructor(cause: Throwable) : super(cause)
  constructor(reason: String) : super(reason)
}
