/*
 * Ten feature constants, which parseFeatureTypeString looks up by their exact names.
 */
package com.jaltatia.android.spaces.wcs

enum class FeatureType {
    WHITEBOARD,
    SLIDER,
    MINUTES,
    REMOTE_CONTROL,
    POLLING,
    SCREEN_SHARING,
    LIBRARY,
    MESSAGES,
    REPORTS,
    VIDEO_SHARING_CONTROL_MESSAGING
}
