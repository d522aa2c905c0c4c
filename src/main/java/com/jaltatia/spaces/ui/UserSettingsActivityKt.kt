/*
 * Provides fragment extensions that turn an Aura connection state, taken from user settings or a
 * status event, into a localized error string. It also maps each client type to a label string
 * resource. The JvmName annotation fixes the Java class name for these top-level functions.
 */
@file:JvmName("UserSettingsActivityKt")

package com.jaltatia.spaces.ui

import androidx.fragment.app.Fragment
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.event.AuraStatusUpdatedEvent
import com.jaltatia.spaces.api.json.AuraClientType
import com.jaltatia.spaces.api.json.AuraConnectionStatus
import com.jaltatia.spaces.api.json.UserSettings

/**
 * Both public overloads only pull status and name from their source and share one private
 * formatter.
 */
fun Fragment.getErrorMessage(settings: UserSettings): String =
    getErrorMessage(settings.auraSystemConnectionStatus, settings.auraSystemName)

fun Fragment.getErrorMessage(auraStatusUpdatedEvent: AuraStatusUpdatedEvent): String =
    getErrorMessage(auraStatusUpdatedEvent.auraSystemConnectionStatus, auraStatusUpdatedEvent.auraSystemName)

private fun Fragment.getErrorMessage(
    auraSystemConnectionStatus: AuraConnectionStatus?,
    auraSystemName: String?): String =
    if (auraSystemConnectionStatus != AuraConnectionStatus.CONNECTED) {
        // Any status other than CONNECTED, including null, reports the server as not responding,
        // with an empty name when none is known. A CONNECTED status means registration failed
        // instead.
        getString(R.string.spaces_calling_server_not_responding, auraSystemName ?: "")
    } else {
        getString(R.string.spaces_calling_registration_failed)
    }

/* TODO use ResourceId as attribute of AuraClientType instead of this method*/
val AuraClientType.stringResourceId: Int
    get() = when (this) {
        // Only three types have their own label; every other value, ASK_ME included, falls to the
        // ask-me string.
        AuraClientType.CLOUD_CALLING -> R.string.spaces_calling_application_cloud
        AuraClientType.WORKPLACE -> R.string.spaces_calling_application_workplace
        AuraClientType.TEL_URI -> R.string.spaces_calling_application_tel_uri
        else -> R.string.spaces_calling_application_ask_me
    }
