/*
 * Reads a live_viewer XML document into a LiveViewer. parse points the inherited pull parser at
 * the string and advances to the live_viewer element. It then walks every later start tag to the
 * document end, storing recognised values in the private fields and handing other tags to skip().
 * Only after that loop is the WebSocket URL built, because it appends the parsed path. XML and IO
 * errors are logged and rethrown as LiveViewerParserException.
 */
package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.utilities.AbstractXmlParser
import java.io.IOException
import org.slf4j.LoggerFactory
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class LiveViewerParser : AbstractXmlParser() {

    private val logger = LoggerFactory.getLogger("LiveViewer")

    /**
     * These defaults stay for any element the XML omits. The fields are not reset between calls,
     * so a second parse on the same instance keeps earlier values wherever elements are missing.
     */
    private var brandId = ""
    private var websocketPath = ""
    private var websocketCacheSize = 0
    private var uploadSize = 0
    private var uploadMaxImageSize = 0
    private var uploadMaxImageResolution = 0
    private var uploadTypes = emptySet<String>()
    private var maxDuration = 0
    private var eventWaitTime = 0
    private var uploadMaxFile = 0
    private var themesLocation = ""
    private var internalUIControls = false
    private var wcsVersion = ""

    fun parse(xml: String, baseUrl: String): LiveViewer {
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(xml.reader())

            advanceToElement("live_viewer")

            // Rejects the document when the parser is not positioned on live_viewer after
            // advancing.
            if ("live_viewer" != parser.name) {
                logger.warn("Couldn't find live_viewer element")
                throw LiveViewerParserException("Couldn't find live_viewer element")
            }

            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                // Tags are matched by name at any depth below live_viewer. upload_types splits on
                // commas with no trimming, so "jpg,png" gives {jpg, png} while "jpg, png" keeps "
                // png".
                when (parser.name) {
                    "brand_id"                    -> brandId = readString()
                    "websocket_path"              -> websocketPath = readString()
                    "websocket_cache_size"        -> websocketCacheSize = readInt()
                    "upload_size"                 -> uploadSize = readInt()
                    "upload_max_image_size"       -> uploadMaxImageSize = readInt()
                    "upload_max_image_resolution" -> uploadMaxImageResolution = readInt()
                    "upload_types"                -> uploadTypes = readString().split(",").toSet()
                    "max_duration"                -> maxDuration = readInt()
                    "event_wait_time"             -> eventWaitTime = readInt()
                    "upload_max_file"             -> uploadMaxFile = readInt()
                    "themes_location"             -> themesLocation = readString()
                    "internal_ui_controls"        -> internalUIControls = readBoolean()
                    "wcs_version"                 -> wcsVersion = readString()
                    else                          -> skip()
                }
            }
        } catch (e: XmlPullParserException) {
            logger.warn("Live viewer parsing failed: {}", e.message)
            throw LiveViewerParserException(e)
        } catch (e: IOException) {
            logger.warn("Live viewer parsing failed: {}", e.message)
            throw LiveViewerParserException(e)
        }

        return LiveViewer(brandId, websocketPath, determineWebSocketUrl(baseUrl), websocketCacheSize, uploadSize,
                uploadMaxImageSize, uploadMaxImageResolution, uploadTypes, maxDuration, eventWaitTime, uploadMaxFile,
                themesLocation, internalUIControls, wcsVersion)
    }

    private fun determineWebSocketUrl(baseUrl: String) = "${if (baseUrl.startsWith("https:")) "wss" else "ws"}://" +
            baseUrl.split("://")[1] + websocketPath
}
