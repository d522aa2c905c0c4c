/*
 * Builds the intent that opens JoinByPhoneActivity, packing the space's fields into a single
 * JoinByPhoneData extra.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.content.Intent
import com.jaltatia.spaces.api.Space

private const val EXTRA_JOIN_BY_PHONE_DATA = "EXTRA_JOIN_BY_PHONE_DATA"

/**
 * conferenceId is forced non-null with !!, so calling this for a space without a conference ID
 * throws NullPointerException.
 */
fun Context.startJoinByPhoneActivityIntent(space: Space): Intent =
    Intent(this, JoinByPhoneActivity::class.java).putExtra(
        EXTRA_JOIN_BY_PHONE_DATA, with(space) {
            JoinByPhoneData(
                spaceId = identity,
                spaceTitle = title,
                spaceRole = role,
                conferenceId = conferenceId!!,
                password = password,
                isPasswordRequiredPhoneGuest = settings.isPasswordRequiredPhoneGuest
            )
        }
    )
