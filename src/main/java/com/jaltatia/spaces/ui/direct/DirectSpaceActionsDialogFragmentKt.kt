@file:JvmName("DirectSpaceActionsDialogFragmentKt")

package com.jaltatia.spaces.ui.direct

import androidx.fragment.app.FragmentManager

/**
 * Shows [DirectSpaceActionsDialogFragment] with identifier dependent arguments.
 *
 * @param spaceId Direct space identifier for which actions are displayed.
 */
fun FragmentManager.showDirectSpaceActionsDialogFragment(
    spaceId: String
) {
    // Shown under TAG, so the same manager can later find it by that tag.
    DirectSpaceActionsDialogFragment.newInstance(spaceId)
        .show(this, DirectSpaceActionsDialogFragment.TAG)
}
