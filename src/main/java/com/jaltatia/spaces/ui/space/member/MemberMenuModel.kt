/*
 * Decides which actions a member's popup menu offers and sends clicks on them to the listener.
 * Most permissions are computed once at construction from the login session, the space and the
 * member. Conference-dependent ones are recomputed on each call from the Conference passed in, or
 * null when there is none. updateMenuVisibilities toggles the fixed items, and
 * updateFirstMenuGroup rebuilds the contact entries in group 1, which carry their own click
 * listeners. onMenuItemClicked dispatches only the fixed items.
 */
package com.jaltatia.spaces.ui.space.member

import android.content.res.Resources
import android.view.Menu
import android.view.MenuItem
import com.jaltatia.spaces.model.external.isValidEmailAddress
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.ui.getPhoneNumberWithType

internal class MemberMenuModel(
    private val resources: Resources,
    loginSession: LoginSession,
    private val space: Space,
    val member: Member,
    private val listener: SpaceMemberMenuListener
) {
    private val userInfo = member.userInfo
    /**
     * Nearly every flag below is negated or gated by this comparison of the member's user info
     * with the session's.
     */
    private val itsMe = userInfo.isEqualTo(loginSession.userInfo)
    /**
     * Used only to block leaving a space that is personal to the logged-in user.
     */
    private val myPersonal = space.isPersonalFor(loginSession.userIdentity)
    private val isPhone = userInfo.isPhone
    private val isGuestUser = loginSession.isGuestUser()

    // Visible actions

    private fun canAllowUnmute(hasConference: Boolean): Boolean {
        // A false hasConference short-circuits, so the space is not consulted without a
        // conference.
        return hasConference && space.canAllowUnmuteOther(itsMe, member)
    }

    private val canChat = !itsMe && !isPhone
    private val canEmail =
        !itsMe && !isGuestUser && !isPhone && userInfo.username.isValidEmailAddress()
    /**
     * The calling feature must be enabled for the user, and at least one phone number must exist.
     */
    private val canPhone =
        loginSession.spacesCallingEnabledForUser && !itsMe && !isGuestUser && !isPhone && userInfo.phoneNumbers.isNotEmpty()
    private val personal = space.isPersonal
    private val canMakeAdmin = !itsMe && !personal && space.canSetMemberRole(member, "admin")
    private val canMakeMember = !itsMe && !personal && space.canSetMemberRole(member, "member")
    /**
     * Hidden in group DMs even when the space would allow removal.
     */
    private val canRemove = !itsMe && space.canRemoveMember(member) && !space.isGroupDM
    private val canLeave = itsMe && !myPersonal && space.canQuit

    private fun canLowerHand(hasConference: Boolean): Boolean =
        hasConference && space.canLowerHand(itsMe, member)

    private fun canRaiseHand(hasConference: Boolean): Boolean =
        hasConference && space.needsSelfUnmutePermission(itsMe, member)

    private fun canStopSharing(conference: Conference?): Boolean =
        conference != null
                && conference.screenSharingServiceOnline.value == true
                && (
                (conference.screenSharingBeingSent.value == true && member.isMe) ||
                        (space.isAdmin && member.isMediaSessionScreenshare)
                )

    // The "it's me" item is shown only for the own member when no other action is available.

    private fun itsMeShouldBeVisible(conference: Conference?): Boolean =
        if (!itsMe
            || canAllowUnmute(conference != null)
            || canRaiseHand(conference != null)
            || canLowerHand(conference != null)
            || canMakeAdmin
            || canMakeMember
            || canChat
            || canLeave
            || canStopSharing(conference)
        ) {
            false
        } else {
            // For the own member, canChat, canMakeAdmin and canMakeMember are already false, so
            // with no conference in a personal space every check is false and the item shows.
            true
        }

    fun updateMenuVisibilities(menu: Menu, conference: Conference?) {
        // A null conference hides allow-unmute, raise hand, lower hand and stop sharing; the other
        // items use the flags fixed at construction.
        menu.findItem(R.id.item_allow_unmute).isVisible =
            canAllowUnmute(conference != null)
        menu.findItem(R.id.item_raise_hand).isVisible = canRaiseHand(conference != null)
        menu.findItem(R.id.item_lower_hand).isVisible = canLowerHand(conference != null)
        menu.findItem(R.id.item_stop_sharing).isVisible = canStopSharing(conference)
        menu.findItem(R.id.item_make_admin).isVisible = canMakeAdmin
        menu.findItem(R.id.item_make_member).isVisible = canMakeMember
        menu.findItem(R.id.item_chat).isVisible = canChat
        menu.findItem(R.id.item_remove).isVisible = canRemove
        menu.findItem(R.id.item_leave).isVisible = canLeave
        menu.findItem(R.id.item_its_me).isVisible = itsMeShouldBeVisible(conference)
    }

    fun updateFirstMenuGroup(menu: Menu) {
        // Group 1 holds the member's e-mail and phone number entries
        menu.removeGroup(1)
        // Removing the group before re-adding keeps repeated calls from duplicating entries; the
        // e-mail entry, when present, precedes the phone entries.
        val groupId = 1
        if (canEmail) {
            menu.add(groupId, Menu.NONE, Menu.NONE, member.userInfo.username)
                .setOnMenuItemClickListener {
                    // The entry's title is the username itself, already checked to be a valid
                    // e-mail address.
                    listener.onMemberSendEmail(member.userInfo.username)
                    true
                }
        }
        if (canPhone) {
            // Each number gets its own entry, titled with its type, and its click passes that
            // exact number.
            member.userInfo.phoneNumbers.forEach { number ->
                menu.add(groupId, Menu.NONE, Menu.NONE, getPhoneNumberWithType(resources, number))
                    .setOnMenuItemClickListener {
                        listener.onMemberPhoneCall(number)
                        true
                    }
            }
        }
    }

    /**
     * Handles menu item click whether it was this model item.
     * @return 'true' if it was handled. Otherwise 'false' is returned.
     */
    fun onMenuItemClicked(menuItem: MenuItem): Boolean {
        // Group-1 entries, added with Menu.NONE as their id, and item_its_me fall to else and
        // return false.
        when (menuItem.itemId) {
            R.id.item_allow_unmute -> listener.onMemberAllowMute(member)
            R.id.item_chat -> listener.onMemberChat(member)
            R.id.item_leave -> listener.onMemberLeave(space, member)
            R.id.item_lower_hand -> listener.onMemberLowerHand(member)
            R.id.item_make_admin -> listener.onMemberMakeAdmin(space, member)
            R.id.item_make_member -> listener.onMemberMakeMember(space, member)
            R.id.item_raise_hand -> listener.onMemberRaiseHand(member)
            R.id.item_remove -> listener.onMemberRemove(space, member)
            R.id.item_stop_sharing -> listener.onMemberStopSharing(member)
            else -> return false
        }
        return true
    }
}
