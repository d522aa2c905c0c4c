/*
 * Adds, finds and removes the pre-meeting join fragment through one fixed tag, and reads a
 * cancellation reason from a bundle. Every lookup goes through findPreMeetingJoinFragment, so the
 * tag used when adding must match it.
 */
@file:JvmName("PreMeetingJoinFragmentKt")

package com.jaltatia.spaces.conference.ui

import android.os.Build
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.model.LoginType

fun FragmentManager.addPreMeetingJoinFragment(
    @IdRes containerViewId: Int,
    space: Space,
    cameraMuted: Boolean,
    audioMuted: Boolean,
    spacesRoomSupported: Boolean
) {
    // Reduces the Space to its identity and to whether its login type is AUXILIARY.
    addPreMeetingJoinFragment(
        containerViewId = containerViewId,
        spaceId = space.identity,
        auxiliary = space.loginType == LoginType.AUXILIARY,
        cameraMuted = cameraMuted,
        audioMuted = audioMuted,
        spacesRoomSupported = spacesRoomSupported
    )
}

fun FragmentManager.addPreMeetingJoinFragment(
    @IdRes containerViewId: Int,
    spaceId: String,
    auxiliary: Boolean,
    cameraMuted: Boolean,
    audioMuted: Boolean,
    spacesRoomSupported: Boolean
) {
    // commit is asynchronous, so a lookup straight after this call may still find nothing.
    beginTransaction()
        .add(
            containerViewId,
            PreMeetingJoinFragment.newInstance(spaceId, auxiliary, cameraMuted, audioMuted, spacesRoomSupported),
            "PreMeetingJoinFragment"
        )
        .commit()
}

fun FragmentManager.removePreMeetingJoinFragment() {
    // Runs queued transactions first so that a fragment added by a pending commit is found.
    // commitNow then removes it before returning.
    executePendingTransactions()
    val fragment = findPreMeetingJoinFragment()
    if (fragment != null) {
        beginTransaction()
            .remove(fragment)
            .commitNow()
    }
}

val FragmentManager.hasPreMeetingJoinFragment: Boolean
    get() = findPreMeetingJoinFragment() != null

fun FragmentManager.findPreMeetingJoinFragment(): Fragment? = findFragmentByTag("PreMeetingJoinFragment")

fun FragmentManager.isPreMeetingJoinFragmentVisible(): Boolean {
    // Checks presence only, giving the same result as hasPreMeetingJoinFragment.
    return (findPreMeetingJoinFragment() != null)
}

@Suppress("DEPRECATION")
val Bundle.joinMeetingCancelledReason: JoinMeetingCancelledReason?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // API 33 and later use the typed overload. Older releases fall back to the deprecated
        // untyped one with a nullable cast, and both give null when the key is absent.
        getSerializable(
            "JOIN_MEETING_CANCELLED_REASON",
            JoinMeetingCancelledReason::class.java
        )
    } else {
        getSerializable("JOIN_MEETING_CANCELLED_REASON") as JoinMeetingCancelledReason?
    }
