/*
 * Lists the camera, microphone and phone-state permissions that a conference needs.
 */
package com.jaltatia.spaces.conference.ui

import android.Manifest

@JvmField
val CONFERENCE_PERMISSIONS_REQUIRED: Collection<String> = listOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE)
