/*
 * Turns a live session XML string into a LiveSessionResult. parse moves the pull parser to the
 * first element inside response and picks a reader by that element's name: parseLiveSession for
 * live_session, parseError for error. Both readers walk the rest of the document flat, matching
 * start tags by name and keeping the last value seen. Any XmlPullParserException or IOException,
 * and any unknown root element, reaches the caller as LiveSessionParserException. The parser
 * inherited from AbstractXmlParser holds the cursor, and every method here moves it forward in
 * turn.
 */
package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.utilities.AbstractXmlParser
import org.slf4j.LoggerFactory
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.StringReader
import java.util.EnumSet

class LiveSessionParser : AbstractXmlParser() {

    /**
     * Every failure path in parse logs a warning here before it throws.
     */
    private val logger = LoggerFactory.getLogger("LiveSession")

    @Throws(LiveSessionParserException::class)
    fun parse(xml: String): LiveSessionResult {
        try {
            // Namespace processing is off, so element names are compared exactly as written in the
            // tags, prefix included.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(StringReader(xml))
            // Order matters: the response element must be found first, then the cursor moves to
            // its first child, whose name picks the result type below.
            advanceToResponseElement()
            advanceToNextElement()

            // For example, <response><error>...</error></response> lands on error and returns a
            // LiveSessionError instead of throwing.
            return when (parser.name) {
                "live_session" -> parseLiveSession()
                "error" -> parseError()
                else -> {
                    val reason = "Unexpected root element ${parser.name}"
                    logger.warn("Unexpected root element {}", parser.name)
                    // This exception is not one of the types caught below, so it reaches the
                    // caller unchanged.
                    throw LiveSessionParserException(reason)
                }
            }
        } catch (e: XmlPullParserException) {
            logger.warn("Live session parsing failed: {}", e.message)
            // Pull parser failures are wrapped so that callers only have to handle one exception
            // type.
            throw LiveSessionParserException(e)
        } catch (e: IOException) {
            logger.warn("Live session parsing failed: {}", e.message)
            throw LiveSessionParserException(e)
        }
    }

    @Throws(LiveSessionParserException::class, IOException::class, XmlPullParserException::class)
    private fun advanceToResponseElement() {
        advanceToElement("response")
        // If the cursor is not on a response element after the search, parsing stops with
        // LiveSessionParserException.
        if ("response" != parser.name) {
            raiseParserException("Couldn't find response element")
        }
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseLiveSession(): LiveSession {
        // These are the defaults for every field. Any element missing from the XML leaves its
        // value empty, false, zero or with no features.
        var enabledFeatures: Set<FeatureType> = EnumSet.noneOf(FeatureType::class.java)
        var meetingId = ""
        var webserverId = ""
        var panelMode = false
        var meetingLocked = false
        var meetingRecording = false
        var attendeePresenter = false
        var attendeeOwner = false
        var attendeeId = ""
        var attendeeName = ""
        var idleTimeout = 0
        var serverTimeDiff = 0
        var maxUploadSpeed = 0
        var maxSharingHeight = 0
        var maxSharingWidth = 0
        var suggestedScreenSharingQuality = 0
        var connectionId = ""
        var ejected = false

        // The loop reads to the end of the document, not just to the end of live_session, and
        // matches tags by name at any depth. A name that appears twice, such as ws_connection_id,
        // overwrites the earlier value.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            // Starts by looking for the inner start tag => if a start tag is found look for it's name
            when (parser.name) {
                "features" -> enabledFeatures = parseFeaturesList()
                "meeting" -> { /* ignore, we treat meeting as a container for elements inside, not an object - go next */
                }
                "meeting_id" -> meetingId = readString()
                "webserver_id" -> webserverId = readString()
                "panel_mode" -> panelMode = readBoolean()
                "locked" -> meetingLocked = readBoolean()
                "recording" -> meetingRecording = readBoolean()
                "live_attendee" -> { /* ignore, we treat live_attendee as a container for elements inside, not an object - go next */
                }
                "presenter" -> attendeePresenter = readBoolean()
                "attendee_id" -> attendeeId = readString()
                "meeting_owner" -> attendeeOwner = readBoolean()
                "user_name" -> attendeeName = readString()
                "ejected" -> ejected = readBoolean()
                "idle_timeout" -> idleTimeout = readInt()
                "server_time_diff" -> serverTimeDiff = readInt()
                "max_upload_speed" -> maxUploadSpeed = readInt()
                "max_frame_height" -> maxSharingHeight = readInt()
                "max_frame_width" -> maxSharingWidth = readInt()
                "suggested_screensharing_quality" -> suggestedScreenSharingQuality = readInt()
                "ws_connection_id" -> connectionId = readString()
                else -> skip()
            }
        } // while

        // meeting and live_attendee served only as containers, so their objects are built here
        // from the collected fields.
        val liveMeeting = Meeting(meetingId, webserverId, panelMode, meetingLocked, meetingRecording)
        val liveAttendee = LiveAttendee(attendeeId, attendeeName, attendeePresenter, attendeeOwner, ejected)

        // The arguments are positional: maxSharingHeight and maxSharingWidth fill maxFrameHeight
        // and maxFrameWidth.
        return LiveSession(idleTimeout, connectionId, serverTimeDiff, maxUploadSpeed, maxSharingHeight, maxSharingWidth,
            suggestedScreenSharingQuality, liveMeeting, liveAttendee, enabledFeatures)
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseError(): LiveSessionError {
        // These defaults stay if an element is absent; for example, an error holding only a code
        // element leaves the message and connection id empty.
        var message = ""
        var code = 0
        var connectionId = ""

        // Unlike in parseLiveSession, unknown start tags are not skipped; the loop just steps into
        // their children.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }

            // Starts by looking for the inner start tag => if a start tag is found look for it's name
            when (parser.name) {
                "message" -> message = readString()
                "code" -> code = readInt()
                "ws_connection_id" -> connectionId = readString()
            }
        }

        return LiveSessionError(code, message, connectionId)
    }

    @Throws(LiveSessionParserException::class)
    private fun raiseParserException(message: String) {
        logger.warn(message)
        throw LiveSessionParserException(message)
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseFeaturesList(): Set<FeatureType> {
        // Starts right after the features start tag and collects only the features that are both
        // enabled and of a known type.
        val features: MutableSet<FeatureType> = EnumSet.noneOf(FeatureType::class.java)
        var type: FeatureType? = null
        var enabled = false
        loop@ while (true) {
            parser.next()
            if (parser.eventType == XmlPullParser.START_TAG) {
                // type and enabled are only stored here and the decision waits for the feature end
                // tag, so their order inside a feature does not matter.
                when (parser.name) {
                    "type" -> type = parseFeatureTypeString(readString())
                    "enabled" -> enabled = readBoolean()
                }
            } else if (parser.eventType == XmlPullParser.END_TAG) {
                when (parser.name) {
                    "feature" -> {
                        // For example, a feature with enabled true and a recognised type adds that
                        // type. enabled false, or a null type from parseFeatureTypeString, adds
                        // nothing.
                        if (enabled && type != null) {
                            features.add(type)
                        }
                        // Each feature element starts with a fresh state
                        type = null
                        enabled = false
                        continue@loop
                    }
                    "features" -> {
                        // Stops at the features end tag, leaving the cursor there so that
                        // parseLiveSession's loop can continue.
                        break@loop
                    }
                }
            }
        }
        return features
    }
}
