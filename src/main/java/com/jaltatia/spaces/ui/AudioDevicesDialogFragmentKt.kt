/*
 * Opens the audio device dialog at most once per FragmentManager. Pending transactions are
 * executed first, so a dialog that was shown but not yet committed is found by its tag and is not
 * duplicated.
 */
@file:JvmName("AudioDevicesDialogFragmentKt")

package com.jaltatia.spaces.ui

import androidx.fragment.app.FragmentManager

fun FragmentManager.showAudioDevicesDialogFragment(initialAudioDevice: Int? = null) {
    executePendingTransactions()

    if (audioDevicesDialogFragment == null) {
        AudioDevicesDialogFragment.newInstance(initialAudioDevice)
            .show(this, AudioDevicesDialogFragment.TAG)
    }
}

val FragmentManager.audioDevicesDialogFragment: AudioDevicesDialogFragment?
    get() = findFragmentByTag(AudioDevicesDialogFragment.TAG) as AudioDevicesDialogFragment?
