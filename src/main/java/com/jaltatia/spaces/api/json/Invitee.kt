/*
 * Parcelable, JSON-mapped invitee record; inviteeType falls back to EMAIL when no value is
 * supplied.
 */
package com.jaltatia.spaces.api.json

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Invitee(
    val invitee: String,
    val role: String,
    val inviteeType: InviteeUserType = InviteeUserType.EMAIL
) : Parcelable
