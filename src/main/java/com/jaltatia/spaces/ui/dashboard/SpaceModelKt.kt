/*
 * Builds the item models for the dashboard space list from spaces, search colleagues and the login
 * session. Each create function gathers a title, a last-message summary from getLastMessage, a
 * short date from spaceDate, unread count and picture, and marks the current filter text with
 * highlightTextSpan. Calling is offered only when the user has calling enabled and the other party
 * has phone numbers. formatSpaceShortTime picks a clock time, the word for yesterday, or a date,
 * depending on the timestamp's day.
 */
@file:JvmName("SpaceModelKt")

package com.jaltatia.spaces.ui.dashboard

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.Colleague
import com.jaltatia.spaces.api.json.Email
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.isFromMe
import com.jaltatia.spaces.api.json.meeting
import com.jaltatia.spaces.api.json.modifiedSafe
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.summarizeMessageBody
import com.jaltatia.spaces.ui.getTitleString
import com.jaltatia.spaces.ui.meetingTitle
import java.util.Locale

/**
 * Without a personal meeting room in the session, it falls back to the id "myMeetingRoom", the
 * start-chatting text, an empty date, zero unread and no unsent messages. The picture is always
 * the signed-in user's own.
 */
fun createSelfSpaceModel(context: Context, loginSession: LoginSession): SelfSpaceModel {
    val personalMeetingRoom = loginSession.personalMeetingRoom
    val lastMessage = personalMeetingRoom?.let { getLastMessage(it, loginSession.userInfo, context) }
            ?: context.getString(R.string.start_chatting)

    return SelfSpaceModel(
        personalMeetingRoom?.identity ?: "myMeetingRoom",
        lastMessage,
        spaceDate(personalMeetingRoom, context),
        personalMeetingRoom?.unreadCount ?: 0,
        loginSession.userInfo.pictureUrl,
        hasUnsentMessages = personalMeetingRoom?.hasLocalMessages ?: false
    )
}

fun createDirectSpaceModel(
    context: Context,
    space: Space,
    me: LoganUserInfo,
    spaceFilter: String,
    loginSession: LoginSession
): DirectSpaceModel {
    val directOtherParticipantNames = space.getTitleString(context.resources, me.identity)

    val hasPhoneNumbers = space.getDirectOtherPartyHasPhoneNumbers() && loginSession.spacesCallingEnabledForUser
    val directUserIdentity = space.identity
    // A group DM has no single other party, so the name stays null and only the computed title
    // identifies it.
    val directOtherPartyName = if (space.isGroupDM) null else space.directOtherUser?.username

    return DirectSpaceModel(
        directUserIdentity,
        directOtherPartyName,
        directOtherParticipantNames,
        directOtherParticipantNames.highlightTextSpan(spaceFilter),
        getLastMessage(space, me, context),
        space.isPinned,
        spaceDate(space, context),
        space.unreadCount,
        space.getPictureUrlToShow(),
        spaceFilter.lowercase(Locale.getDefault()),
        phoneCallEnabled = hasPhoneNumbers,
        hasUnsentMessages = space.hasLocalMessages,
        isGroupDM = space.isGroupDM
    )
}


/**
 * A null session turns calling off. The subtitle is the first email that contains the search
 * string, or the username when none does.
 */
fun createSearchDirectSpaceModel(
    colleague: Colleague,
    searchString: String,
    loginSession: LoginSession?
): DirectSearchSpaceModel {
    val directUserDisplayName = colleague.displayName
    val hasPhoneNumbers = loginSession?.spacesCallingEnabledForUser == true && colleague.phoneNumbers.isNotEmpty()

    val directUserIdentity = colleague.id

    return DirectSearchSpaceModel(
        directUserIdentity,
        directUserDisplayName,
        directUserDisplayName.highlightTextSpan(searchString),
        getMatchedEmail(colleague.username, colleague.emails, searchString).highlightTextSpan(searchString),
        colleague.pictureUrl,
        searchString.lowercase(Locale.getDefault()),
        colleague.phoneNumbers,
        phoneCallEnabled = hasPhoneNumbers
    )
}

/**
 * Here id is the other party's identity (empty when there is none), while spaceId keeps the space
 * itself. With no last message, the text is empty rather than the start-chatting prompt.
 */
fun createSearchMatchedDirectSpaceModel(
    context: Context,
    space: Space,
    me: LoganUserInfo,
    searchString: String,
    loginSession: LoginSession?
): DirectSearchMatchedSpaceModel {
    val directOtherPartyName = space.getTitleString(context.resources, me.identity)
    val hasPhoneNumbers = space.getDirectOtherPartyHasPhoneNumbers() && loginSession?.spacesCallingEnabledForUser == true

    return DirectSearchMatchedSpaceModel(
        id = space.directOtherParty?.identity ?: "",
        spaceId = space.identity,
        title = directOtherPartyName,
        titleSpan = directOtherPartyName.highlightTextSpan(searchString),
        subtitle = space.directOtherParty?.userInfo?.username.orEmpty().highlightTextSpan(searchString),
        lastMessage = space.lastMessage?.let { getLastMessage(space, me, context) }.orEmpty(),
        date = spaceDate(space, context),
        unreadMessagesCount = space.unreadCount,
        pictureUrl = space.getPictureUrlToShow(),
        spaceFilterLower = searchString.lowercase(Locale.getDefault()),
        phoneNumbers = space.directOtherParty?.userInfo?.phoneNumbers ?: emptyList(),
        phoneCallEnabled = hasPhoneNumbers,
        hasUnsentMessages = space.hasLocalMessages
    )
}

private fun getMatchedEmail(username: String, emailAddresses: List<Email>, searchString: String): String {
    return emailAddresses
        .filter { email -> email.value.contains(searchString) }
        .map { email -> email.value }
        .firstOrNull() ?: username
}

/**
 * Lowercases both strings in the default locale, then underlines and bolds the first match in the
 * original text. For example, "Team Alpha" with the filter "alp" is found at index 5 and spans 5
 * to 8. No match returns the string unchanged. An empty filter matches at index 0 with a
 * zero-length range.
 */
private fun String.highlightTextSpan(highlightText: String): CharSequence {
    val haystack = toString().lowercase(Locale.getDefault())
    val textToBeHighlighted = highlightText.lowercase(Locale.getDefault())
    // When there is no match this is -1, but it is used only after the contains check succeeds.
    val startPosition = haystack.indexOf(textToBeHighlighted)

    return if (haystack.contains(textToBeHighlighted)) {
        SpannableString(toString()).apply {
            setSpan(UnderlineSpan(), startPosition, startPosition + textToBeHighlighted.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), startPosition, startPosition + textToBeHighlighted.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    } else {
        this
    }
}

/**
 * With no last message, this returns the start-chatting text. Meeting messages become the meeting
 * title. For other messages the sender check comes first, so the user's own messages always take
 * the "you" form. Messages from others are prefixed with the sender's name in non-direct spaces
 * and group DMs, and shown bare in one-to-one direct spaces.
 */
private fun getLastMessage(space: Space, me: LoganUserInfo, context: Context): String {
    val lastMessage = space.lastMessage
        ?: return context.getString(R.string.start_chatting)

    return when (lastMessage) {

        is MeetingMessageData -> lastMessage.meeting(space).meetingTitle(space, me.identity, context)

        is NonMeetingMessageData -> {
            lastMessage.summarizeMessageBody(context.resources).run {
                if (lastMessage.isFromMe(me.id)) {
                    context.getString(R.string.message_sender_you, this)
                } else if (!space.isDirect || space.isGroupDM) {
                    context.getString(R.string.message_sender_other, lastMessage.sender.displayName, this)
                } else {
                    this
                }
            }
        }
    }
}

/**
 * Returns an empty string when there is no space or it has no last message.
 */
private fun spaceDate(space: Space?, context: Context): String =
    space?.lastMessage?.formattedSpaceShortTime(context) ?: ""

private fun MessageData.formattedSpaceShortTime(context: Context): String? {
    val time = modifiedSafe.toEpochMilli()
    return formatSpaceShortTime(context, time)
}

/**
 * Today's timestamps use the device's time format, and anything older than yesterday uses its date
 * format.
 */
fun formatSpaceShortTime(context: Context, timestamp: Long): String {
    return when {
        DateUtils.isToday(timestamp) -> DateFormat.getTimeFormat(context).format(timestamp)
        isYesterday(timestamp) -> context.getString(R.string.yesterday)
        else -> DateFormat.getDateFormat(context).format(timestamp)
    }
}

/**
 * Moves the timestamp one day forward and asks whether it lands today. For example, 23:00
 * yesterday plus 24 hours gives 23:00 today, which is true.
 */
fun isYesterday(timestamp: Long): Boolean {
    return DateUtils.isToday(timestamp + DateUtils.DAY_IN_MILLIS)
}

/**
 * A group DM returns null, so no single participant's picture is shown.
 */
private fun Space.getPictureUrlToShow(): String? = if (isGroupDM) {
    null
} else {
    directOtherParty?.userInfo?.pictureUrl
}

/**
 * Picture URLs come from the caller rather than from the space.
 */
fun createGroupSpaceModel(
    context: Context,
    space: Space,
    me: LoganUserInfo,
    pictureUrls: List<String>,
    spaceFilter: String
): GroupSpaceModel {
    val groupSpaceName = space.getTitleString(context.resources, me.identity)

    return GroupSpaceModel(
        space.identity,
        groupSpaceName,
        groupSpaceName.highlightTextSpan(spaceFilter),
        getLastMessage(space, me, context),
        space.isPinned,
        spaceDate(space, context),
        space.unreadCount,
        pictureUrls,
        spaceFilter.lowercase(Locale.getDefault()),
        hasUnsentMessages = space.hasLocalMessages
    )
}

/**
 * isNullOrEmpty treats a missing party, user info or list as empty, so any null in the chain gives
 * false.
 */
private fun Space.getDirectOtherPartyHasPhoneNumbers() = !directOtherParty?.userInfo?.phoneNumbers.isNullOrEmpty()
