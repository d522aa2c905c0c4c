/*
 * Request body telling the server whether live captions are enabled for one media session.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveCaptionRequest(val liveCaptionEnabled: Boolean, val mediaSessionId: String)
