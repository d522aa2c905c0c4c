package com.jaltatia.spaces.util

/**
 * Levels grow in output from NONE to BODY. URL_AND_BODY logs bodies but leaves out headers.
 */
enum class HttpLogLevel {
    /** No logs. */
    NONE,

    /**
     * Logs request and response lines.
     */
    BASIC,

    /**
     * Logs request and response lines and their respective headers.
     */
    HEADERS,

    /**
     * Logs request and response lines and their respective headers and bodies (if present).
     */
    BODY,

    /**
     * Logs a URL line and request and response bodies (if present).
     */
    URL_AND_BODY,
}
