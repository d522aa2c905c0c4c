/*
 * Gives subclasses one shared pull parser and helpers to read element text as a string, int or
 * boolean, step to the next or a named start tag, and skip a subtree. Each helper moves the shared
 * cursor, so subclasses must call them in document order.
 */
package io.zang.spaces.util

import android.util.Xml
import org.xmlpull.v1.XmlPullParser

abstract class AbstractXmlParser {
    protected val parser: XmlPullParser = Xml.newPullParser()

    /**
     * Yields "" if the next event isn't text, such as an empty element; otherwise it also steps
     * past the end tag.
     */
    protected fun readString(): String {
        var result = ""
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            parser.nextTag()
        }
        return result
    }

    protected fun readInt(): Int {
        // Throws NumberFormatException on empty elements, since readString returns "" for them.
        return Integer.parseInt(readString())
    }

    protected fun readBoolean(): Boolean {
        return readString().equals("true", true)
    }

    protected fun advanceToNextElement() {
        while (true) {
            val next = parser.next()
            if (next == XmlPullParser.END_DOCUMENT || parser.eventType == XmlPullParser.START_TAG) {
                break
            }
        }
    }

    protected fun advanceToElement(element: String) {
        while (true) {
            val next = parser.next()

            if (next == XmlPullParser.END_DOCUMENT ||
                (parser.eventType == XmlPullParser.START_TAG && parser.name == element)) {
                break
            }
        }
    }

    fun skip() {
        check(parser.eventType == XmlPullParser.START_TAG)
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }
}
