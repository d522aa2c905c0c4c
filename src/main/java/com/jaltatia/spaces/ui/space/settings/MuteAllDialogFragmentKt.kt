/*
 * Helpers for showing the mute-all dialog and reading its result.
 */
package com.jaltatia.spaces.ui.space.settings

import android.os.Bundle
import androidx.fragment.app.FragmentManager

fun FragmentManager.showMuteAllDialogFragment() =
        MuteAllDialogFragment.newInstance().show(this, MuteAllDialogFragment.TAG)

/**
 * Reads false when the flag is absent from the bundle.
 */
val Bundle.muteAllConfirmed: Boolean
    get() = getBoolean(MuteAllDialogFragment.MUTE_ALL_CONFIRMED, false)
