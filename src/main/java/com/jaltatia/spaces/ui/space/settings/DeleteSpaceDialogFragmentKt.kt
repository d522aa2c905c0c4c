/*
 * Shows the dialog for deleting the given space through this fragment manager, under a fixed tag.
 */
package com.jaltatia.spaces.ui.space.settings

import androidx.fragment.app.FragmentManager
import com.jaltatia.spaces.api.Space

fun FragmentManager.showDeleteSpaceDialogFragment(space: Space) {
    DeleteSpaceDialogFragment.newInstance(space)
            .show(this, "DeleteSpaceDialogFragment")
}
