@file:JvmName("ChangeOwnerDialogFragmentKt")

package com.jaltatia.spaces.ui.space.settings

import androidx.fragment.app.FragmentManager

/**
 * Shows the change owner dialog fragment from the fragment manager.
 *
 * @param memberId the id of the spaces member which will become new owner.
 * @param memberName display name of a member who will become new owner.
 */
fun FragmentManager.showChangeOwnerDialogFragment(memberId: MemberId, memberName: MemberName) {
    // Shown under ChangeOwnerDialogFragment.TAG. The choice arrives later under
    // CHANGE_OWNER_REQUEST, not as a return value.
    ChangeOwnerDialogFragment
        .newInstance(memberId, memberName)
        .show(this, ChangeOwnerDialogFragment.TAG)
}
