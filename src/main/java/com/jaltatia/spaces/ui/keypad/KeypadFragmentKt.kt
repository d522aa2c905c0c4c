/*
 * Adds a KeypadFragment to a container under KeypadFragment.TAG and finds it again by that tag.
 */
@file:JvmName("KeypadFragmentKt")

package com.jaltatia.spaces.ui.keypad

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager

/**
 * commit() runs later, so keypadFragment can return null until the transaction executes.
 */
fun FragmentManager.showKeypadFragment(
    @IdRes container: Int,
    callbarEnabled: Boolean = false,
    dtmfTonePlaybackEnabled: Boolean = false
): Int = beginTransaction()
    .add(
        container,
        KeypadFragment.newInstance(callbarEnabled, dtmfTonePlaybackEnabled),
        KeypadFragment.TAG
    )
    .commit()

val FragmentManager.keypadFragment: KeypadFragment?
    get() = findFragmentByTag(KeypadFragment.TAG) as KeypadFragment?
