/*
 * A top-level entry point that hands the XML to a new LiveSessionParser.
 */
package com.jaltatia.android.spaces.wcs

@Throws(LiveSessionParserException::class)
fun parseLiveSessionXML(liveSessionData: String): LiveSessionResult {

    return LiveSessionParser().parse(liveSessionData)
}
