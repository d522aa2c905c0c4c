/*
 * Turns a live-session XML string into a LiveSessionResult, using the pull parser and read helpers
 * inherited from AbstractXmlParser. parse positions the parser on the first element inside
 * response and hands off to parseLiveSession or parseError by that element's name. Each of those
 * then reads forward to the end of the document. The private readers share one parser cursor, so
 * each starts where the previous one stopped. Pull-parser and I/O failures, and an unexpected
 * element, leave as LiveSessionParserException after a warning is logged.
 */
package io.zang.spaces.wcs

import com.briveza.log.UcLog
import io.zang.spaces.util.AbstractXmlParser
import java.io.IOException
import java.io.StringReader
import java.util.EnumSet
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

internal class LiveSessionParser : AbstractXmlParser() {
  fun parse(xml: String): LiveSessionResult {
    try {
      // With namespace processing off, tag names are compared as raw strings, prefix included.
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
      parser.setInput(StringReader(xml))
      advanceToResponseElement()
      // The element right after response decides the result type: live_session or error.
      advanceToNextElement()
      when (parser.name) {
        "live_session" -> return parseLiveSession()
        "error" -> return parseError()
        else -> {
          // The catch clauses below do not match this exception, so it reaches the caller as
          // thrown.
          throw LiveSessionParserException("Unexpected root element ${parser.name}").also {
            UcLog.w("LiveSession", it.message)
          }
        }
      }
    } catch (e: XmlPullParserException) {
      UcLog.w("LiveSession", "Live session parsing failed: ${e.message}")
      // The original exception becomes the cause, so callers handle one exception type for both
      // malformed XML and read failures.
      throw LiveSessionParserException(e)
    } catch (e: IOException) {
      UcLog.w("LiveSession", "Live session parsing failed: ${e.message}")
      throw LiveSessionParserException(e)
    }
  }

  private fun advanceToResponseElement() {
    advanceToElement("response")
    // Parsing stops here unless the parser sits on a response element after advancing.
    if ("response" != parser.name) {
      raiseParserException("Couldn't find response element")
    }
  }

  private fun parseLiveSession(): LiveSession {
    // Each value starts at a default (empty string, false or 0), and that default is what the
    // result carries when its element is absent.
    var meetingId = ""
    var webserverId = ""
    var panelMode = false
    var locked = false
    var recording = false
    var attendeeId = ""
    var userName = ""
    var presenter = false
    var meetingOwner = false
    var ejected = false
    var wsConnectionId = ""
    var serverTimeDiff = 0
    var idleTimeout = 0
    var maxUploadSpeed = 0
    var maxFrameHeight = 0
    var maxFrameWidth = 0
    var features: Set<FeatureType> = EnumSet.noneOf(FeatureType::class.java)
    // Names are matched at any depth, and a repeated element overwrites the earlier value.
    while (parser.next() != XmlPullParser.END_DOCUMENT) {
      if (parser.eventType != XmlPullParser.START_TAG) {
        continue
      }
      // meeting and live_attendee have empty branches so the loop steps into their children
      // instead of skipping them; other unknown elements go to skip.
      when (parser.name) {
        "meeting_id" -> meetingId = readString()
        "webserver_id" -> webserverId = readString()
        "panel_mode" -> panelMode = readBoolean()
        "locked" -> locked = readBoolean()
        "recording" -> recording = readBoolean()
        "attendee_id" -> attendeeId = readString()
        "user_name" -> userName = readString()
        "presenter" -> presenter = readBoolean()
        "meeting_owner" -> meetingOwner = readBoolean()
        "ejected" -> ejected = readBoolean()
        "ws_connection_id" -> wsConnectionId = readString()
        "server_time_diff" -> serverTimeDiff = readInt()
        "idle_timeout" -> idleTimeout = readInt()
        "max_upload_speed" -> maxUploadSpeed = readInt()
        "max_frame_height" -> maxFrameHeight = readInt()
        "max_frame_width" -> maxFrameWidth = readInt()
        "features" -> features = parseFeaturesList()
        "meeting" -> {
        }
        "live_attendee" -> {
        }
        else -> skip()
      }
    }
    // The flat values are grouped into Meeting and LiveAttendee only after the whole document has
    // been read.
    val meeting = Meeting(meetingId, webserverId, panelMode, locked, recording)
    val liveAttendee = LiveAttendee(attendeeId, userName, presenter, meetingOwner, ejected)
    return LiveSession(
        idleTimeout,
        wsConnectionId,
        serverTimeDiff,
        maxUploadSpeed,
        maxFrameHeight,
        maxFrameWidth,
        meeting,
        liveAttendee,
        features
    )
  }

  private fun parseError(): LiveSessionError {
    var code = 0
    var message = ""
    var wsConnectionId = ""
    // Unlike parseLiveSession, unknown elements are not skipped, so the loop also reaches code,
    // message and ws_connection_id nested inside them.
    while (parser.next() != XmlPullParser.END_DOCUMENT) {
      if (parser.eventType != XmlPullParser.START_TAG) {
        continue
      }
      val parserName = parser.name ?: continue
      when (parserName) {
        "code" -> code = readInt()
        "message" -> message = readString()
        "ws_connection_id" -> wsConnectionId = readString()
      }
    }
    // Missing elements leave code at 0 and the message and connection id empty.
    return LiveSessionError(code, message, wsConnectionId)
  }

  /**
   * Logs the reason as a warning, then throws, so it never returns normally.
   */
  private fun raiseParserException(reason: String) {
    LiveSessionParserException(reason).also {
      UcLog.w("LiveSession", it.message)
      throw it
    }
  }

  /**
   * Reads from just after the features start tag up to its end tag. Type and enabled are combined
   * only at each feature end tag, so their order inside a feature does not matter: type then
   * enabled true adds the type, while enabled false, or a type that parseFeatureTypeString maps to
   * null, adds nothing.
   */
  private fun parseFeaturesList(): Set<FeatureType> {
    val featureList: MutableSet<FeatureType> =
        EnumSet.noneOf(FeatureType::class.java)
    var isFeatureEnabled = false
    var featureType: FeatureType? = null
    // The loop ends only on the features end tag, which returns the set to parseLiveSession.
    while (true) {
      parser.next()
      if (parser.eventType == XmlPullParser.START_TAG) {
        val parserName = parser.name ?: continue
        when (parserName) {
          "enabled" ->
            isFeatureEnabled = readBoolean()
          "type" ->
            featureType = parseFeatureTypeString(readString())
        }

      } else if (parser.eventType == XmlPullParser.END_TAG) {
        val parserName = parser.name ?: continue
        when (parserName) {
          "feature" -> {
            if (isFeatureEnabled && featureType != null) {
              featureList.add(featureType!!)
            }
            // Each feature element starts out disabled and without a type
            isFeatureEnabled = false
            featureType = null
          }
          "features" -> return featureList
        }
      }
    }
  }
}
