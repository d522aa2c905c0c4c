/*
 * Checks Google Play Services availability and keeps a flag in the "push.messages" preferences
 * recording whether the unavailable dialog was shown, which isPlayServicesDialogAlreadyShown reads
 * back. Showing the dialog sets the flag, and a successful availability check clears it, so the
 * dialog counts as unshown again once services work.
 */
package com.jaltatia.spaces.util

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

private const val PLAY_SERVICES_UNAVAILABLE_DIALOG_REQUEST_CODE = 500

fun Activity.showGooglePlayServicesUnavailableDialog() {
    GoogleApiAvailability.getInstance().getErrorDialog(this, getGooglePlayServicesAvailability(), PLAY_SERVICES_UNAVAILABLE_DIALOG_REQUEST_CODE)
        ?.show()
    savePlayServicesDialogShownFlag(true)
}

fun Context.isGooglePlayServicesAvailable(): Boolean {
    return getGooglePlayServicesAvailability()
        .apply { if (this == ConnectionResult.SUCCESS) savePlayServicesDialogShownFlag(false) } == ConnectionResult.SUCCESS
}

fun Context.getGooglePlayServicesAvailability(): Int =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)

private fun Context.savePlayServicesDialogShownFlag(shown: Boolean) {
    getSharedPreferences("push.messages", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("PLAY_SERVICES_DIALOG_SHOWN", shown)
        .apply()
}

fun Context.isPlayServicesDialogAlreadyShown(): Boolean {
    return getSharedPreferences("push.messages", Context.MODE_PRIVATE)
        .getBoolean("PLAY_SERVICES_DIALOG_SHOWN", false)
}
