/*
 * Shows the permissions dialog only while the manager is alive and has not saved its state,
 * because committing after that throws.
 */
@file:JvmName("MissingConferencePermissionsDialogFragmentKt")

package com.jaltatia.spaces.conference.ui

import androidx.fragment.app.FragmentManager

fun FragmentManager.showMissingConferencePermissionsDialogFragment() {
    if (!isDestroyed && !isStateSaved) {
        MissingConferencePermissionsDialogFragment.newInstance()
            .show(this, MissingConferencePermissionsDialogFragment.TAG)
    }
}
