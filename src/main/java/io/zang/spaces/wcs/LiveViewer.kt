/*
 * Immutable live viewer settings built from the server's XML reply, holding upload limits, timing
 * values and the websocket URL derived from the base URL.
 */
package io.zang.spaces.wcs

data class LiveViewer(
    val brandId: String,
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
    val wcsVersion: String
)
