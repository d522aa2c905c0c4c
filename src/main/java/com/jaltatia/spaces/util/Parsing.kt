package com.jaltatia.spaces.util

import java.text.ParseException

/**
 * @throws ParseException if [string] is not a valid port number or is out of range (1 - 65535)
 */
fun parseOptionalPortNumber(string: String?, offset: Int = 0): Int? {
    if (string == null) {
        return null
    }
    return try {
        val port = string.toInt()
        // Zero and negative numbers are rejected, and only a null string means absent.
        if (port <= 0 || port > 65535) {
            throw ParseException("Port number \"$string\" is out of range", offset)
        } else {
            port
        }
    } catch (e: NumberFormatException) {
        // Non-numeric or Int-overflowing text is reported at the caller's offset.
        throw ParseException(e.message, offset)
    }
}
