/*
 * Adds a JSONObject extension that hands MediaSessionData's class to parseUsingMoshi, and declares
 * JSONException for Java callers.
 */
@file:JvmName("MediaSessionDataKt")

package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.util.parseUsingMoshi
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun JSONObject.parseMediaSessionData(): MediaSessionData = parseUsingMoshi(MediaSessionData::class.java)
