/*
 * Adds FragmentManager helpers to show the join-options sheet and find it by its tag. A Bundle
 * helper reads the chosen item from a result bundle.
 */
@file:JvmName("OtherJoinOptionsDialogFragmentKt")

package com.jaltatia.spaces.conference.ui

import android.os.Bundle
import androidx.fragment.app.FragmentManager

fun FragmentManager.showOtherJoinOptionsDialogFragment(spacesRoomSupported: Boolean, joinByPhoneSupportedExtra: Boolean) {
    OtherJoinOptionsDialogFragment
        .newInstance(spacesRoomSupported, joinByPhoneSupportedExtra)
        .show(this, OtherJoinOptionsDialogFragment.TAG)
}

/**
 * Returns null when no fragment has this tag; a fragment of another type under the tag throws on
 * the cast.
 */
val FragmentManager.otherJoinOptionsDialogFragment: OtherJoinOptionsDialogFragment?
    get() = findFragmentByTag(OtherJoinOptionsDialogFragment.TAG) as OtherJoinOptionsDialogFragment?

val Bundle.otherJoinOptionsItem: OtherJoinOptionsItem
    get() = getSerializable(OtherJoinOptionsDialogFragment.OTHER_JOIN_OPTIONS_SELECTED_ITEM) as OtherJoinOptionsItem
