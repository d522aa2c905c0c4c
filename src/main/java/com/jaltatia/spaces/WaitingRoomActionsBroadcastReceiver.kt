/*
 * Handles the admit-all and reject-all notification actions. It first dismisses the waiting-room
 * notification for the space named in the intent. It then finds that space in the current login
 * session and asks the session to accept or reject, by id, every member waiting at that moment.
 * Both collaborators are injected in the superclass onReceive.
 */
package com.jaltatia.spaces

import android.content.Context
import android.content.Intent
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject

/**
 * Handles the admit-all and reject-all actions of the waiting room notification.
 */
internal class WaitingRoomActionsBroadcastReceiver : DaggerBroadcastReceiver() {
    @Inject
    protected lateinit var notificationRaiser: NotificationRaiser

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    override fun onReceive(context: Context?, intent: Intent) {
        // Performs the Dagger injection. Without this call, reading the lateinit fields below
        // would throw.
        super.onReceive(context, intent)

        // A missing SPACE_ID extra throws here, before the notification is cancelled.
        val spaceId = intent.getStringExtra("SPACE_ID")!!
        notificationRaiser.cancelWaitingRoomParticipantsWaitingNotification(spaceId)

        // If there is no session or no matching space, nothing more happens. An unrecognised
        // action is ignored as well.
        currentUserManager.loginSession?.spaceById(spaceId)?.apply {
            when (intent.action) {
                ACTION_ADMIT_ALL -> {
                    // Accept all waiting participants
                    val members = waitingRoomMembers
                    // With nobody waiting, the receiver returns without calling the session.
                    if (members.isEmpty()) {
                        return
                    }

                    currentUserManager.loginSession?.acceptWaitingRoomMembers(identity, members.map { member -> member.id })
                }
                ACTION_REJECT_ALL -> {
                    // Reject all waiting participants
                    val members = waitingRoomMembers
                    if (members.isEmpty()) {
                        return
                    }

                    currentUserManager.loginSession?.rejectWaitingRoomMembers(identity, members.map { member -> member.id })
                }
            }
        }
    }
}
