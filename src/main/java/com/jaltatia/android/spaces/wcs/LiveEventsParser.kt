/*
 * Turns a live events XML document into a LiveEventResult, which holds the parsed LiveEvent
 * objects and the offset read from the root element's "next" attribute. parse first locates the
 * live_events element and reads its offset, then walks start tags in document order. Each "event"
 * tag appends a LiveEvent, and any drawing, selection or whiteboard tag after it sets the
 * eventData of the most recently appended event. The inherited pull parser and the events list are
 * instance state shared by every helper, and the helpers read attributes from whatever tag the
 * parser is positioned on. XML and IO failures are logged and rethrown as
 * LiveEventParserException.
 */
package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.utilities.AbstractXmlParser
import com.jaltatia.android.spaces.wcs.whiteboard.DEFAULT_WHITEBOARD_HEIGHT
import com.jaltatia.android.spaces.wcs.whiteboard.DEFAULT_WHITEBOARD_WIDTH
import java.io.IOException
import java.io.StringReader
import org.slf4j.LoggerFactory
import org.threeten.bp.Instant
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

internal class LiveEventsParser : AbstractXmlParser() {

    private val logger = LoggerFactory.getLogger("LiveEventParser")
    /**
     * Nothing clears this list, so calling parse again on the same instance returns the earlier
     * events as well. The payload branches in parse rely on it being non-empty.
     */
    private val events = mutableListOf<LiveEvent>()

    @Throws(LiveEventParserException::class)
    fun parse(xml: String): LiveEventResult {
        // Read the events XML
        try {
            // With namespace processing off, parser.name is the raw tag text that the when
            // branches compare against.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(StringReader(xml))
            advanceToLiveEventsElement()
            // This must run while the parser is still on the live_events start tag, because
            // getNextOffset reads that element's attributes.
            val nextOffset = getNextOffset()

            // Only start tags are handled; end tags and text are skipped, and unrecognised tag
            // names fall through the when.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) {
                    continue
                }
                when (parser.name) {
                    "event" -> events.add(parseEvent())
                    "lines" -> {
                        // If a payload tag comes before any event tag, last() throws
                        // NoSuchElementException, which neither catch block handles.
                        val lastEvent = events.last()
                        // parseLinesEventData consumes input through the closing lines tag, so the
                        // m and l children inside it never reach the "m" branch below.
                        lastEvent.eventData = parseLinesEventData(lastEvent.id, lastEvent.from)
                    }
                    "m" -> {
                        val lastEvent = events.last()
                        // An "m" tag outside a lines block becomes a one-point LinesEventData that
                        // carries default styling.
                        lastEvent.eventData = parseCoordinatesEventData(lastEvent.id, lastEvent.from)
                    }
                    "circle" -> {
                        val lastEvent = events.last()
                        lastEvent.eventData = parseCircleEventData(lastEvent.id, lastEvent.from)
                    }
                    "drawText" -> {
                        val lastEvent = events.last()
                        lastEvent.eventData = parseDrawTextEventData(lastEvent.id, lastEvent.from)
                    }
                    "selection" -> events.last().eventData = parseSelectionEventData()
                    "whiteboard" -> events.last().eventData = parseWhiteboardEventData()
                }
            }
            return LiveEventResult(events, nextOffset)

        } catch (e: XmlPullParserException) {
            // Both failure kinds are logged and wrapped in the same way, so callers only have to
            // catch LiveEventParserException.
            logger.warn("Live events parsing failed: {}", e.message)
            throw LiveEventParserException(e)
        } catch (e: IOException) {
            logger.warn("Live events parsing failed: {}", e.message)
            throw LiveEventParserException(e)
        }
    }

    @Throws(LiveEventParserException::class)
    private fun getNextOffset(): Int {
        // The first attribute named "next" wins: "40" returns 40, a missing attribute gives 0, and
        // "abc" throws LiveEventParserException.
        for (i in 0 until parser.attributeCount) {
            if (parser.getAttributeName(i) == "next") {
                try {
                    return parser.getAttributeValue(i).toInt()
                } catch (e: NumberFormatException) {
                    logger.warn("Live events parsing failed: {}", e.message)
                    throw LiveEventParserException(e)
                }
            }
        }
        return 0
    }

    private fun parseEvent(): LiveEvent {
        // Initialize values
        var type = LiveEventType.START_MEETING
        // Missing attributes keep these defaults, so an event with no time is stamped at the epoch
        // and one with no ids gets empty strings.
        var timestamp = Instant.EPOCH
        var id = ""
        var from = ""
        var fromName: String? = null
        var senderId = ""
        var senderName: String? = null
        var serverType = "WebSocket Server"

        // Read the event attributes
        for (i in 0 until parser.attributeCount) {
            val name = parser.getAttributeName(i)
            val value = parser.getAttributeValue(i)
            // "time" is whole epoch seconds, so "60" gives one minute past the epoch. A
            // non-integer value throws NumberFormatException, which parse does not catch.
            when (name) {
                "id" -> id = value
                "from" -> from = value
                "fromname" -> fromName = value
                "type" -> type = parseLiveEventType(value)
                "time" -> timestamp = Instant.ofEpochSecond(value.toLong())
                "sender_id" -> senderId = value
                "sender_name" -> senderName = value
                "useragent" -> serverType = value
            }
        }
        // The display names fall back to the raw ids, so fromName becomes from and senderName
        // becomes senderId when they are absent.
        return LiveEvent(type, id, from, fromName ?: from, senderId, senderName ?: senderId, timestamp, eventData = null,
                serverType)
    }

    private fun parseLinesEventData(eventId: String, eventFrom: String): LinesEventData {
        val coordinates: MutableList<Coordinate> = mutableListOf()
        var width = 0
        var color: Int? = null
        var alpha = 100 // 100% by default
        var fillColor: Int? = null
        var group = ""

        // Read color width and alpha
        for (i in 0 until parser.attributeCount) {
            val name = parser.getAttributeName(i)
            val value = parser.getAttributeValue(i)
            // Numeric attributes go through toFloat and then toInt, which truncates toward zero,
            // so "2.7" becomes 2 and "-1.5" becomes -1.
            when (name) {
                "width" -> width = value.toFloat().toInt()
                "color" -> color = value.toFloat().toInt()
                "alpha" -> alpha = value.toFloat().toInt()
                "fillColor" -> fillColor = value.toFloat().toInt()
                "group" -> group = value
            }
        }

        // Read the coordinates
        do {
            // Each pass moves one token forward, and every m or l start tag adds one Coordinate,
            // with 0 for a missing x or y.
            parser.next()
            if (parser.eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "m", "l" -> {
                        // Read coordinate
                        var x = 0.0f
                        var y = 0.0f
                        for (i in 0 until parser.attributeCount) {
                            when (parser.getAttributeName(i)) {
                                "x" -> x = parser.getAttributeValue(i).toFloat()
                                "y" -> y = parser.getAttributeValue(i).toFloat()
                            }
                        }
                        coordinates.add(Coordinate(x, y))
                    }
                }
            }
        } while (parser.name != "lines" || parser.eventType != XmlPullParser.END_TAG)
        return LinesEventData(eventId, eventFrom, alpha, color, fillColor, group, width, coordinates)
    }

    private fun parseCoordinatesEventData(eventId: String, eventFrom: String): LinesEventData {
        var x = 0.0f
        var y = 0.0f
        for (i in 0 until parser.attributeCount) {
            when (parser.getAttributeName(i)) {
                "x" -> x = parser.getAttributeValue(i).toFloat()
                "y" -> y = parser.getAttributeValue(i).toFloat()
            }
        }
        // Defaults match parseLinesEventData: alpha 100, no colours, empty group and width 0.
        return LinesEventData(eventId, eventFrom, 100, null, null, "", 0, listOf(Coordinate(x, y)))
    }

    private fun parseCircleEventData(eventId: String, eventFrom: String): CircleEventData {
        var width = 0
        var color: Int? = null
        var alpha = 100 // 100% by default
        var fillColor: Int? = null
        var group = ""
        var x0 = 0.0f
        var y0 = 0.0f
        var x1 = 0.0f
        var y1 = 0.0f
        // The two points are stored exactly as given in x0/y0 and x1/y1, with any missing value
        // left at 0.
        for (i in 0 until parser.attributeCount) {
            when (parser.getAttributeName(i)) {
                "x0" -> x0 = parser.getAttributeValue(i).toFloat()
                "y0" -> y0 = parser.getAttributeValue(i).toFloat()
                "x1" -> x1 = parser.getAttributeValue(i).toFloat()
                "y1" -> y1 = parser.getAttributeValue(i).toFloat()
                "width" -> width = parser.getAttributeValue(i).toFloat().toInt()
                "color" -> color = parser.getAttributeValue(i).toFloat().toInt()
                "alpha" -> alpha = parser.getAttributeValue(i).toFloat().toInt()
                "fillColor" -> fillColor = parser.getAttributeValue(i).toFloat().toInt()
                "group" -> group = parser.getAttributeValue(i)
            }
        }
        return CircleEventData(eventId, eventFrom, alpha, color, fillColor, group, width, Coordinate(x0, y0),
                Coordinate(x1, y1))
    }

    private fun parseDrawTextEventData(eventId: String, eventFrom: String): DrawTextEventData {
        // Unlike the lines and circle parsers, fillColor here defaults to 0 rather than null.
        var fillColor = 0
        var text = ""
        var group = ""
        var fontSize = 0
        var x = 0.0f
        var y = 0.0f
        for (i in 0 until parser.attributeCount) {
            when (parser.getAttributeName(i)) {
                "x" -> x = parser.getAttributeValue(i).toFloat()
                "y" -> y = parser.getAttributeValue(i).toFloat()
                "text" -> text = parser.getAttributeValue(i)
                "fontSize" -> fontSize = parser.getAttributeValue(i).toFloat().toInt()
                "fillColor" -> fillColor = parser.getAttributeValue(i).toFloat().toInt()
                "group" -> group = parser.getAttributeValue(i)
            }
        }
        return DrawTextEventData(eventId, eventFrom, fillColor, fontSize, group, text, Coordinate(x, y))
    }

    private fun parseSelectionEventData(): WhiteboardEventData {
        var id: String? = null
        var group: String = ""
        var selectionX: Float? = null
        var selectionY: Float? = null
        var moveToX: Float? = null
        var moveToY: Float? = null

        // A selection value that does not parse as a float throws NumberFormatException, which
        // parse does not catch.
        for (i in 0 until parser.attributeCount) {
            val name = parser.getAttributeName(i)
            val value = parser.getAttributeValue(i)
            when (name) {
                "selectionX" -> selectionX = value.toFloat()
                "selectionY" -> selectionY = value.toFloat()
                "group" -> group = value
                "moveToX" -> moveToX = value.toFloat()
                "moveToY" -> moveToY = value.toFloat()
                "id" -> id = value
            }
        }

        // Determine which selection event type this is
        return when {
            // Cases are checked in order: no id clears the group; a full moveTo pair moves the
            // shape, passing the selection point only when both halves are present; a full
            // selection pair deletes at that point; otherwise the shape is deleted by id alone.
            // For example, id="s1", moveToX="5", moveToY="6" and only selectionX gives a move to
            // (5, 6) with no selection point, because a half pair counts as absent.
            id == null -> ClearWhiteboardEventData(group)
            moveToX != null && moveToY != null -> {
                if (selectionX != null && selectionY != null) {
                    MoveShapeEventData(id, group, Coordinate(moveToX, moveToY), Coordinate(selectionX, selectionY))
                } else {
                    MoveShapeEventData(id, group, Coordinate(moveToX, moveToY))
                }
            }
            selectionX != null && selectionY != null -> DeleteShapeEventData(id, group, Coordinate(selectionX, selectionY))
            else -> DeleteShapeEventData(id, group)
        }
    }

    private fun parseWhiteboardEventData(): WhiteboardStartEventData {
        // Size falls back to the whiteboard default constants and the shape limit to
        // MAX_PRIMITIVE_SHAPES_DEFAULT when attributes are missing.
        var height = DEFAULT_WHITEBOARD_HEIGHT
        var width = DEFAULT_WHITEBOARD_WIDTH
        var index = ""
        var maxPrimitiveShapes = MAX_PRIMITIVE_SHAPES_DEFAULT
        for (i in 0 until parser.attributeCount) {
            val name = parser.getAttributeName(i)
            val value = parser.getAttributeValue(i)
            when (name) {
                "width" -> width = value.toFloat().toInt()
                "height" -> height = value.toFloat().toInt()
                "index" -> index = value
                "maxPrimitiveShapes" -> maxPrimitiveShapes = value.toFloat().toInt()
            }
        }
        // The arguments go in the order height, width, index, shape limit.
        return WhiteboardStartEventData(height, width, index, maxPrimitiveShapes)
    }

    @Throws(LiveEventParserException::class)
    private fun advanceToLiveEventsElement() {
        // The name check that follows is what makes sure parsing continues only from a live_events
        // element; otherwise parse aborts before reading any event.
        advanceToElement("live_events")

        // Make sure we are at the correct element
        if ("live_events" != parser.name) {
            logger.warn("Couldn't find live_events element")
            throw LiveEventParserException("Couldn't find live_events element")
        }
    }

}
