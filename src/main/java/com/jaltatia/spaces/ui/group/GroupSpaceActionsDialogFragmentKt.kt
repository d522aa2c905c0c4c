/*
 * Fixes the JVM class name and adds a FragmentManager shortcut showing the group space actions
 * dialog for a space.
 */
@file:JvmName("GroupSpaceActionsDialogFragmentKt")

package com.jaltatia.spaces.ui.group

import androidx.fragment.app.FragmentManager

fun FragmentManager.showGroupSpaceActionsDialogFragment(spaceId: String) {
    GroupSpaceActionsDialogFragment.newInstance(spaceId).show(
            this,
            "GroupSpaceActionsDialogFragment"
    )
}
