/*
 * Shows the display-controls sheet under its fixed tag and dismisses it by looking up that same
 * tag; dismissing does nothing when no sheet is found.
 */
package com.jaltatia.spaces.conference.ui

import androidx.fragment.app.FragmentManager

fun FragmentManager.showDisplayControlsFragment() {
    DisplayControlsBottomSheetFragment()
        .show(this, DisplayControlsBottomSheetFragment.TAG)
}

fun FragmentManager.dismissDisplayControlsFragment() {
    val fragment = findFragmentByTag(DisplayControlsBottomSheetFragment.TAG) as DisplayControlsBottomSheetFragment?
    fragment?.dismiss()
}
