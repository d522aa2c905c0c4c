package com.jaltatia.spaces.api

import android.content.Intent
import android.net.Uri

const val MAX_GROUP_DM_PARTICIPANTS = 9

const val MESSAGE_FLOWS_DEBOUNCE_TIME = 100L

const val TOPIC_STATUS_ACTIVE = 0
const val TOPIC_STATUS_ARCHIVED = 1
const val TOPIC_STATUS_DELETED = 2
const val TOPIC_STATUS_HIDDEN = 3

/**
 * Opens the space URL; withVideo appends "?videoStart=true", for example a space URL plus
 * "?videoStart=true".
 */
fun Space.viewIntent(withVideo: Boolean, environment: SpacesEnvironment): Intent =
    Intent()
        .setAction(Intent.ACTION_VIEW)
        .setData(Uri.parse(StringBuilder().apply {
            append(getSpaceUrl(environment))
            if (withVideo) {
                append("?videoStart=true")
            }
        }.toString()))
