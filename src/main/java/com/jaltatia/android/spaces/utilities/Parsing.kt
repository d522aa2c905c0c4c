package com.jaltatia.android.spaces.utilities

import java.text.ParseException

/**
 * Helper function that parses the port string to port number.
 *
 * @param string String representation of the port.
 * @param offset Error offset reported in the ParseException in case of parsing error.
 * @exception ParseException Thrown if port representation (string) value is invalid.
 * @return number representation of the port.
 */
@Throws(ParseException::class)
fun parseOptionalPortNumber(string: String?, offset:Int = 0): Int? {
    return when (string) {
        // An absent port gives null instead of an error.
        null -> null
    else -> try {
        Integer.parseInt(string).apply {
            // Only 1 to 65535 is accepted; 0 and negatives are rejected.
            if (this <= 0 || this > 65535) throw ParseException("Port number \"$string\" is out of range", offset)
        }
    } catch (nfe: NumberFormatException) { throw ParseException(nfe.message, offset) } }
}
