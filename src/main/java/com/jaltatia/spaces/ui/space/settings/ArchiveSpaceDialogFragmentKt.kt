@file:JvmName("ArchiveSpaceDialogFragmentKt")

package com.jaltatia.spaces.ui.space.settings

import androidx.fragment.app.FragmentManager
import com.jaltatia.spaces.api.Space

/**
 * Shows the archive space dialog fragment from the fragment manager.
 *
 * @param space the [Space] which will be archived.
 */
fun FragmentManager.showArchiveSpaceDialogFragment(space: Space) {
    // The space's identity and title become the dialog's id and shown name. The confirmation
    // arrives later as a fragment result, not from this call.
    ArchiveSpaceDialogFragment
        .newInstance(space.identity, space.title)
        .show(this, ArchiveSpaceDialogFragment.TAG)
}
