/*
 * Builds a HideSpaceDialogFragment from the given space details and shows it under its TAG
 * constant.
 */
@file:JvmName("HideSpaceDialogFragmentKt")

package com.jaltatia.spaces.ui

import androidx.fragment.app.FragmentManager

fun FragmentManager.showHideSpaceDialogFragment(spaceId: String, spaceName: String, messageText: String) {
    HideSpaceDialogFragment
        .newInstance(spaceId, spaceName, messageText)
        .show(this, HideSpaceDialogFragment.TAG)
}
