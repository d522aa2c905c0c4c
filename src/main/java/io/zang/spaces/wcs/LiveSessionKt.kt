/*
 * Top-level entry point that parses live-session XML; Java callers see it on class LiveSessionKt.
 */
@file:JvmName("LiveSessionKt")

package io.zang.spaces.wcs

private const val TAG = "LiveSession"

@Throws(LiveSessionParserException::class)
fun parseLiveSessionXML(liveSessionData: String): LiveSessionResult {
    return LiveSessionParser().parse(liveSessionData)
}
