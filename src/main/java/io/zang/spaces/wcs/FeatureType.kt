/*
 * Enumerates the feature kinds a space can expose, from whiteboard to reports.
 */
package io.zang.spaces.wcs

enum class FeatureType {
    WHITEBOARD,
    SLIDER,
    MINUTES,
    REMOTE_CONTROL,
    POLLING,
    SCREEN_SHARING,
    LIBRARY,
    MESSAGES,
    REPORTS
}
