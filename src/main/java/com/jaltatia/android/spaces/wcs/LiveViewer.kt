/*
 * Immutable live viewer settings built by LiveViewerParser from live_viewer XML; elements missing
 * from the XML arrive as empty strings, zero, false or an empty set, and websocketUrl is derived
 * from the base URL rather than read.
 */
package com.jaltatia.android.spaces.wcs

data class LiveViewer (val brandId: String,
                       val websocketPath: String,
                       val websocketUrl: String,
                       val websocketCacheSize: Int,
                       val uploadSize: Int,
                       val uploadMaxImageSize: Int,
                       val uploadMaxImageResolution: Int,
                       val uploadTypes: Set<String>,
                       val maxDuration: Int,
                       val eventWaitTime: Int,
                       val uploadMaxFile: Int,
                       val themesLocation: String,
                       val internalUIControls: Boolean,
                       val wcsVersion: String)
