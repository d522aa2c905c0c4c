/*
 * Builds the leave-space confirmation dialog and shows it on this FragmentManager under the
 * dialog's TAG.
 */
package com.jaltatia.spaces.ui

import androidx.fragment.app.FragmentManager

fun FragmentManager.showLeaveSpaceDialogFragment(spaceId : String, spaceName : String, auxiliary : Boolean) {
    LeaveSpaceDialogFragment.newInstance(spaceId, spaceName, auxiliary).show(this, LeaveSpaceDialogFragment.TAG)
}
