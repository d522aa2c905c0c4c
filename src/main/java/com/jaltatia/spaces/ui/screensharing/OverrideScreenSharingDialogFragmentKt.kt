/*
 * Holds the keys under which the override dialog posts its result, and a FragmentManager shortcut
 * that shows that dialog under its TAG.
 */
package com.jaltatia.spaces.ui.screensharing

import androidx.fragment.app.FragmentManager

const val OVERRIDE_SCREEN_SHARING_KEY = "OverrideScreenSharingResult"


const val SHARING_TYPE_KEY = "SharingType"


const val OVERRIDE_CONFIRMED_KEY = "Confirmed"

inline fun FragmentManager.showOverrideScreenSharingDialog(sharingType: SharingType) {
    OverrideScreenSharingDialogFragment.newInstance(sharingType)
        .show(this, OverrideScreenSharingDialogFragment.TAG)
}
