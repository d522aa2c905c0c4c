package com.jaltatia.android.spaces.utilities

/**
 * HEADERS and BODY log headers; BODY and URL_AND_BODY log bodies.
 */
enum class HttpLogLevel {
	NONE, // No logs at all
	BASIC, // Request line + Status code + Time taken
	HEADERS, // Request and response headers
	BODY, // Body of the request AND the response
	URL_AND_BODY // Request line and body, without headers
}
