/*
 * Shows a new pin-shortcut dialog for the given space id, using the fragment's TAG.
 */
@file:JvmName("PinSpaceDialogFragmentKt")

package com.jaltatia.spaces.ui

import androidx.fragment.app.FragmentManager

fun FragmentManager.showPinSpaceDialogFragment(spaceId: String) {
    PinSpaceDialogFragment.newInstance(spaceId).show(this, PinSpaceDialogFragment.TAG)
}
