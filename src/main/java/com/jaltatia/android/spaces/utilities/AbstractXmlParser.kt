package com.jaltatia.android.spaces.utilities

import android.util.Xml
import org.xmlpull.v1.XmlPullParser

@Suppress("ComplexMethod")
abstract class AbstractXmlParser {

    protected val parser: XmlPullParser = Xml.newPullParser()

    /**
     * Safely reads the next String if stored as text. This method will call next twice if encountered one of the values type.
     * @return the next String.
     */
    @Suppress("TooGenericExceptionThrown")
    protected fun readString(): String {
        // Anything but TEXT, such as an empty element's END_TAG, returns an empty string after a
        // single next; readInt then throws NumberFormatException.
        if (parser.next() != XmlPullParser.TEXT) return ""

        // nextTag moves on to the closing tag and throws if anything other than whitespace comes
        // first.
        return parser.text.also { parser.nextTag() }
    }

    /**
     * Reads the next Integer if possible. This method will call next twice if encountered one of the values type.
     * @return the next Integer.
     */
    @Suppress("TooGenericExceptionThrown")
    protected fun readInt() = readString().toInt()

    /**
     * Reads the next boolean if possible. This method will call next twice if encountered one of the values type.
     * @return the next boolean.
     */
    @Suppress("TooGenericExceptionThrown")
    protected fun readBoolean() = readString().equals("true", true)

    /**
     * Keep calling next until reach an XmlPullParser.START_TAG.
     */
    protected fun advanceToNextElement() {
        // Continuously switch to the next element until XmlPullParser finds a start tag
        while (parser.next() != XmlPullParser.END_DOCUMENT && parser.eventType != XmlPullParser.START_TAG);
    }

    protected fun advanceToElement(element: String) {
        // Continuously switch to the next element until XmlPullParser finds a start tag with the given name
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // Stops on the first start tag with this name; reaching END_DOCUMENT ends the loop
            // with no match.
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == element) break
        }
    }

    /**
     * Skips the current Element.
     */
    fun skip() {
        check(parser.eventType == XmlPullParser.START_TAG)

        // Counts nesting so child elements are skipped whole; the loop ends on the matching
        // END_TAG.
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
            }
        }
    }
}
