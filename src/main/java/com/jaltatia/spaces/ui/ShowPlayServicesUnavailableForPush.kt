/*
 * Shows the Google Play Services unavailable dialog for the given activity, on the calling thread.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.util.showGooglePlayServicesUnavailableDialog

fun showPlayServicesUnavailableForPush(activity: MainActivity) {
    activity.showGooglePlayServicesUnavailableDialog()
}
