/*
 * Sent as the form field mode using the constant's name, for example START.
 */
package io.zang.spaces.wcs

enum class LiveViewerMode {
    START,
    JOIN,
    LIBRARY
}
