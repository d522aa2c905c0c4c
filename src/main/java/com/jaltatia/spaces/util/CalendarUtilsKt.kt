/*
 * Picks a meeting link for a calendar event. The first web URL in the location is used if there is
 * one, otherwise the first http or https URL in the description. Either result goes through
 * addVideoStartParam, and if neither exists the raw location is returned unchanged.
 */
@file:JvmName("CalendarUtilsKt")

package com.jaltatia.spaces.util

import android.util.Patterns
import androidx.annotation.DrawableRes
import com.jaltatia.android.spaces.utilities.findAll
import com.jaltatia.spaces.R
import com.jaltatia.spaces.model.addVideoStartParam
import com.jaltatia.spaces.model.isSpaceLink

@Suppress("NestedBlockDepth", "ReturnCount")
fun getResultLocation(location: String?, description: String?) : String? {
    (location?.let {
        Patterns.WEB_URL.matcher(location).let {
            if(it.find()) it.group() else null
        }
    })?.let {
        return addVideoStartParam(it)
    }
    description?.let {
        getLocationFromDescription(description)?.let {
            return addVideoStartParam(it)
        }
    }
    return location
}

fun getLocationFromDescription(description: String): String? {
    return Patterns.WEB_URL.matcher(description).let {
        it.findAll().map {
            it.toString()
        }.firstOrNull {
            // WEB_URL also matches bare hosts such as example.com, so from the description only
            // matches with an explicit scheme are accepted.
            it.startsWith("https://") || it.startsWith("http://")
        }
    }
}

/**
 * Space links get a video icon; any other location gets a generic link icon.
 */
@DrawableRes
fun iconResourceIdForLocation(location: String) = if(location.isSpaceLink()) R.drawable.ic_video_on_24dp else R.drawable.ic_open_link
