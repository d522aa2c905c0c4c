/*
 * Viewer mode, sent in the mode form field under its enum name.
 */
package com.jaltatia.android.spaces.wcs

enum class LiveViewerMode {

    START, JOIN, LIBRARY
}
