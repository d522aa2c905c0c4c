/*
 * Reads a live-events XML payload with the pull parser inherited from AbstractXmlParser. parse
 * first positions the parser on the live_events element and reads its next attribute as the
 * offset. It then walks the rest of the document, building a LiveEvent from the attributes of each
 * event start tag. Events accumulate in an instance list that is never cleared, so a second parse
 * call on the same instance also returns the earlier events. Pull-parser and I/O errors are logged
 * and rethrown as LiveEventParserException.
 */
package io.zang.spaces.wcs

import com.briveza.log.UcLog

import io.zang.spaces.util.AbstractXmlParser

import java.io.IOException
import java.io.StringReader
import java.util.Date

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parses live events XML data.
 */
internal class LiveEventsParser : AbstractXmlParser() {

    private val tag = "LiveEventParser"

    private val events: MutableList<LiveEvent> = mutableListOf()

    /**
     * Parses the live events XML.
     * @param xml A string of XML data.
     * @return A [LiveEventResult].
     *
     * @throws [LiveEventParserException] if parsing fails.
     */
    fun parse(xml: String) : LiveEventResult {

        val nextOffset: Int

        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(StringReader(xml))
            advanceToLiveEventsElement()
            // This must run while the parser still sits on live_events, before the loop moves past
            // that element.
            nextOffset = getNextOffset()

            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only start tags named event are parsed, at any nesting depth; other elements,
                // text and end tags are skipped.
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "event") {
                    events.add(parseEvent())
                }
            }
        } catch (e: XmlPullParserException) {
            UcLog.w(tag, "Live events parsing failed: ${e.message}")
            throw LiveEventParserException(e)
        } catch (e: IOException) {
            UcLog.w(tag, "Live events parsing failed: ${e.message}")
            throw LiveEventParserException(e)
        }

        return LiveEventResult(events, nextOffset)
    }

    private fun getNextOffset() : Int {
        for (i in 0 until parser.attributeCount) {
            if (parser.getAttributeName(i) == "next") {
                try {
                    // A non-numeric value such as "abc" fails the whole parse rather than falling
                    // back to 0.
                    return parser.getAttributeValue(i).toInt()
                } catch(e: NumberFormatException) {
                    UcLog.w(tag, "Live events parsing failed: ${e.message}")
                    throw LiveEventParserException(e)
                }
            }
        }
        return 0
    }

    private fun parseEvent() : LiveEvent {
        // These defaults apply when an attribute is missing: the type falls back to START_MEETING
        // and the time to the epoch.
        var type = LiveEventType.START_MEETING
        var id = ""
        var from = ""
        var senderId = ""
        var userAgent = "WebSocket Server"
        var senderName: String? = null
        var date = Date(0L)
        var fromname: String? = null
        val attrCount = parser.attributeCount

        for (i in 0 until  attrCount) {
            val name = parser.getAttributeName(i)
            val value = parser.getAttributeValue(i)

            // Unrecognised attributes are ignored, and a repeated attribute keeps its last value.
            when (name) {
                "type" -> type = parseLiveEventType(value)
                "time" -> date = Date(value.toLong() * 1000)
                "id" -> id = value
                "from" -> from = value
                "fromname" -> fromname = value
                "sender_id" -> senderId = value
                "sender_name" -> senderName = value
                "useragent" -> userAgent = value
            }
        }

        // A missing fromname falls back to from, and a missing sender_name falls back to
        // sender_id, matching LiveEvent's own defaults.
        return LiveEvent(type, id, from, fromname ?: from, senderId, senderName ?: senderId, date, userAgent)
    }

    private fun advanceToLiveEventsElement() {
        advanceToElement("live_events")
        // The parse fails unless the parser ends up positioned on live_events.
        if ("live_events" != parser.name) {
            UcLog.w(tag, "Couldn't find live_events element")
            throw LiveEventParserException("Couldn't find live_events element")
        }
    }
}
