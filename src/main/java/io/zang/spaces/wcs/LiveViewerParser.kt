/*
 * Reads a live_viewer XML document into a LiveViewer by walking pull-parser events. parse first
 * moves to the live_viewer element, then checks every later start tag. Known tags are stored in
 * mutable fields and the rest go to skip(). After the loop, those fields and a websocket URL built
 * from the base URL form the result. The fields stay on the instance, so a second parse keeps
 * earlier values for any tag it lacks. parseLiveViewerData avoids this by creating a new parser
 * for each call.
 */
package io.zang.spaces.wcs

import com.briveza.log.UcLog
import io.zang.spaces.util.AbstractXmlParser
import java.io.IOException
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class LiveViewerParser : AbstractXmlParser() {

    /**
     * These defaults remain for any tag missing from the reply, so a missing upload_size leaves 0.
     */
    private var brandId = ""
    private var websocketPath = ""
    private var websocketCacheSize = 0
    private var uploadSize = 0
    private var uploadMaxImageSize = 0
    private var uploadMaxImageResolution = 0
    private var uploadTypes = setOf<String>()
    private var maxDuration = 0
    private var eventWaitTime = 0
    private var uploadMaxFile = 0
    private var themesLocation = ""
    private var internalUIControls = false
    private var wcsVersion = ""

    fun parse(xml: String, baseUrl: String): LiveViewer {
        try {
            // With namespace processing off, tag names are compared exactly as written, including
            // any prefix.
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
            parser.setInput(StringReader(xml))
            advanceToElement("live_viewer")
            // Stops here when no live_viewer element was reached, instead of reading tags from an
            // unrelated document.
            if ("live_viewer" != parser.name) {
                UcLog.w("LiveViewer", "Couldn't find live_viewer element")
                throw LiveViewerParserException("Couldn't find live_viewer element")
            }
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                val tagName: String? = parser.name
                // upload_types is split on commas with no trimming, so a,b,a becomes the set of a
                // and b, and an empty value gives a set holding one empty string.
                when (tagName) {
                    "brand_id" -> brandId = readString()
                    "websocket_path" -> websocketPath = readString()
                    "websocket_cache_size" -> websocketCacheSize = readInt()
                    "upload_size" -> uploadSize = readInt()
                    "upload_max_image_size" -> uploadMaxImageSize = readInt()
                    "upload_max_image_resolution" -> uploadMaxImageResolution = readInt()
                    "upload_types" -> uploadTypes = readString().split(",").toSet()
                    "max_duration" -> maxDuration = readInt()
                    "event_wait_time" -> eventWaitTime = readInt()
                    "upload_max_file" -> uploadMaxFile = readInt()
                    "themes_location" -> themesLocation = readString()
                    "internal_ui_controls" -> internalUIControls = readBoolean()
                    "wcs_version" -> wcsVersion = readString()
                    else -> skip()
                }
            }
        } catch (e: XmlPullParserException) {
            UcLog.w("LiveViewer", "Live viewer parsing failed: " + e.message)
            // Both failure kinds become LiveViewerParserException, which getLiveViewer passes
            // through because it extends LiveViewerException.
            throw LiveViewerParserException(e)
        } catch (e: IOException) {
            UcLog.w("LiveViewer", "Live viewer parsing failed: " + e.message)
            throw LiveViewerParserException(e)
        }
        return LiveViewer(
            brandId, websocketPath, determineWebSocketUrl(baseUrl), websocketCacheSize,
            uploadSize, uploadMaxImageSize,
            uploadMaxImageResolution, uploadTypes,
            maxDuration, eventWaitTime,
            uploadMaxFile, themesLocation,
            internalUIControls,
            wcsVersion
        )
    }

    /**
     * This must run after the loop because it reads websocketPath. An https base becomes wss and
     * any other scheme becomes ws. The rest of the base after :// is kept, and websocketPath is
     * appended.
     */
    private fun determineWebSocketUrl(baseUrl: String): String {
        val protocol = if (baseUrl.startsWith("https:")) "wss" else "ws"
        return "${protocol}://${baseUrl.split("://")[1]}${websocketPath}"
    }
}
