/*
 * Adds a FragmentManager extension that shows the regenerate confirmation dialog under its TAG.
 */
@file:JvmName("ThirdPartyRoomRegenerateDialogFragmentKt")

package com.jaltatia.spaces.ui.space.settings

import androidx.fragment.app.FragmentManager

fun FragmentManager.showThirdPartyRoomRegenerateDialogFragment() {
    ThirdPartyRoomRegenerateDialogFragment.newInstance().show(
        this, ThirdPartyRoomRegenerateDialogFragment.TAG
    )
}
