/*
 * Shows the space actions sheet for a space id from any FragmentManager, always under the
 * fragment's fixed TAG.
 */
@file:JvmName("WaitingRoomSpaceActionsDialogFragmentKt")

package com.jaltatia.spaces.ui

import androidx.fragment.app.FragmentManager

fun FragmentManager.showWaitingRoomSpaceActionsDialogFragment(spaceId: String) {
    WaitingRoomSpaceActionsDialogFragment.newInstance(spaceId)
        .show(this, WaitingRoomSpaceActionsDialogFragment.TAG)
}
