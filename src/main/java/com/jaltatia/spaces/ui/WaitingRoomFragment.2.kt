package com.jaltatia.spaces.ui

import android.os.Build
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.CompanyLogo
import com.jaltatia.spaces.model.LoginType

fun FragmentManager.addWaitingRoomFragment(
    @IdRes containerViewId: Int,
    space: Space,
    cameraMuted: Boolean,
    audioMuted: Boolean,
    initialCameraName: String?,
) {
    // The auxiliary flag is derived from the space's login type, so callers holding a Space need
    // not compute it.
    addWaitingRoomFragment(
        containerViewId,
        space.identity,
        space.loginType == LoginType.AUXILIARY,
        cameraMuted,
        audioMuted,
        initialCameraName
    )
}

fun FragmentManager.addWaitingRoomFragment(
    @IdRes containerViewId: Int,
    spaceId: String,
    auxiliary: Boolean,
    cameraMuted: Boolean,
    audioMuted: Boolean,
    initialCameraName: String?
) {
    // The tag "WaitingRoomFragment" is what removal and the visibility check look up, so all three
    // must stay identical.
    commit {
        add(
            containerViewId,
            WaitingRoomFragment.newInstance(
                spaceId,
                auxiliary,
                cameraMuted,
                audioMuted,
                initialCameraName
            ),
            "WaitingRoomFragment"
        )
    }
}

/**
 * REQUIRED: Use the same [FragmentManager] instance for [removeWaitingRoomFragment] that was used in [addWaitingRoomFragment]
 */
fun FragmentManager.removeWaitingRoomFragment() {
    // Flush queued commits first so a fragment added asynchronously is found by tag and removed
    // instead of being left behind.
    executePendingTransactions()
    findFragmentByTag("WaitingRoomFragment")?.let { fragment ->
        beginTransaction().remove(fragment).commitNow()
    }
}

/**
 * Returns true if [WaitingRoomFragment] is displayed
 */
fun FragmentManager.isWaitingRoomFragmentVisible(): Boolean {
    // Adds still queued are not seen here, because this check does not flush pending transactions.
    return findFragmentByTag("WaitingRoomFragment") != null
}

val Bundle.waitingRoomResult: WaitingRoomResult
    get() {
        // The typed overload exists only from API 33. Both branches throw if the
        // WAITING_ROOM_RESULT key is absent.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable("WAITING_ROOM_RESULT", WaitingRoomResult::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            getSerializable("WAITING_ROOM_RESULT")!! as WaitingRoomResult
        }
    }

fun CompanyLogo.logoUrl(googleCloudServicesUrl: String?): String {
    return "https://$googleCloudServicesUrl/$fileKey"
}
