/*
 * Defines the intent action strings, extra keys and request codes used across the app, plus
 * Context extensions that build explicit intents for the chat and conference screens. Each builder
 * picks a concrete activity class, sets one action, fills extras under the keys declared here and
 * ends with setUniqueIdentifier, given the message, space or call id. A sender and its receiver
 * must use the same constant for an extra, because extras are looked up by exact key string. The
 * rejoin builders chain: a Conference gives its Space, the Space gives its identity string, and
 * only the string overload builds the intent.
 */
package com.jaltatia.spaces

import android.content.Context
import android.content.Intent
import com.jaltatia.android.spaces.utilities.setUniqueIdentifier
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.ui.ConferenceActivity
import com.jaltatia.spaces.ui.MainActivity
import com.jaltatia.spaces.ui.direct.DirectSpaceActivity
import com.jaltatia.spaces.ui.group.GroupSpaceActivity

/**
 * The notification view builder stores the sender under this key; the direct and group view
 * builders do not set it.
 */
public const val EXTRA_SENDER_ID: String = "SENDER_ID"
/**
 * All three view-message builders share this action, so the screen that opens depends on the
 * target class, not on the action.
 */
public const val ACTION_VIEW_MESSAGE: String = "com.jaltatia.spaces.VIEW_MESSAGE"

/**
 * The notification actions below use this, so it is declared before them.
 * NOTIFICATION_MARK_AS_READ becomes "com.jaltatia.spaces.intents.NOTIFICATION_MARK_AS_READ".
 */
public const val NAMESPACE = "com.jaltatia.spaces.intents"

/**
 * Intents used to invoke notifications for text chat and passing of parameters received inside notification intent
 *
 */
public const val NOTIFICATION_SEND_MESSAGE: String = "$NAMESPACE.NOTIFICATION_SEND_MESSAGE"

public const val NOTIFICATION_MARK_AS_READ: String = "$NAMESPACE.NOTIFICATION_MARK_AS_READ"

/**
 * Intents to invoke the Incoming Call Screen
 */
public const val ACTION_START_AURA_CALL: String = "com.jaltatia.spaces.START_AURA_CALL"

/**
 * Unlike the notification actions, the call and conference actions spell out their package prefix
 * in full rather than using NAMESPACE, so changing NAMESPACE leaves them as they are.
 */
public const val ACTION_START_SPACES_CALL: String = "com.jaltatia.spaces.START_SPACES_CALL"

/**
 * Intents to be passed to the Conference Screen when rejoining a conference
 */
public const val ACTION_REJOIN_CONFERENCE : String = "com.jaltatia.spaces.ACTION_REJOIN_CONFERENCE"

/**
 * Intent to be passed to the Conference Screen to start a conference
 */
public const val ACTION_START_CONFERENCE : String = "com.jaltatia.spaces.ACTION_START_CONFERENCE"

/**
 * Intent to be passed to the Conference Screen to join a group space PMR to start a conference.
 */
public const val ACTION_JOIN_GROUP_SPACE_FOR_MEETING : String = "com.jaltatia.spaces.ACTION_JOIN_GROUP_SPACE_FOR_MEETING"

/**
 * Intent to be passed to the main activity to sign in before it redirects to the Conference Screen.
 */
public const val ACTION_SIGN_IN_TO_START_CONFERENCE : String = "com.jaltatia.spaces.ACTION_SIGN_IN_TO_START_CONFERENCE"

/**
 * Intent to show the Conference Screen with the waiting room UI.
 */
public const val ACTION_SHOW_WAITING_ROOM_UI : String = "com.jaltatia.spaces.ACTION_SHOW_WAITING_ROOM_UI"

/**
 * Intent to show the calendar tab.
 */
public const val ACTION_SHOW_CALENDAR_TAB : String = "com.jaltatia.spaces.ACTION_SHOW_CALENDAR_TAB"

/**
 * Intent to stop screen sharing
 */
public const val ACTION_STOP_SCREEN_SHARING : String = "com.jaltatia.spaces.ACTION_STOP_SCREEN_SHARING"

/**
 * Signal to update the conference service
 */
public const val ACTION_UPDATE_CONFERENCE_SERVICE : String = "com.jaltatia.spaces.ACTION_UPDATE_CONFERENCE_SERVICE"

/**
 * The action string sits under a debug segment, unlike the other actions here.
 */
public const val ACTION_INJECT_WEBSOCKET_MESSAGE: String = "com.jaltatia.spaces.debug.INJECT_WEBSOCKET_MESSAGE"

/**
 * Extra keys are bare strings with no package prefix, so two keys on one intent must differ:
 * putExtra with a repeated key replaces the earlier value.
 */
public const val EXTRA_MESSAGE_TEXT: String = "MESSAGE_TEXT"
public const val EXTRA_MESSAGE_ID: String = "MESSAGE_ID"
public const val EXTRA_SPACE_ID = "SPACE_ID"
public const val EXTRA_MEMBER_ID = "MEMBER_ID"
public const val EXTRA_TARGET_TAB = "TARGET_TAB"
public const val EXTRA_MEMBER_NAME: String = "MEMBER_NAME"
public const val EXTRA_SPACE_NAME: String = "SPACE_NAME"
public const val EXTRA_MESSAGE_NAME: String = "MESSAGE_NAME"
public const val EXTRA_SPACE_DIRECT: String = "SPACE_DIRECT"
public const val EXTRA_LOAD_SPACE = "LOAD_SPACE"

/**
 * These keys contain spaces, not underscores, and readers must match the string exactly, spaces
 * included.
 */
public const val EXTRA_MENTIONS_REQUEST_KEY: String = "MENTIONS REQUEST KEY"
public const val EXTRA_MENTIONS_COUNT: String = "MENTIONS COUNT"
public const val EXTRA_MENTIONS_IS_SPACE: String = "SPACE MENTION"

public const val EXTRA_AUXILIARY_SESSION: String = "AUXILIARY_SESSION"

public const val ACTION_ENTER_PMR: String = "com.jaltatia.spaces.ENTER_PMR"
public const val ACTION_ENTER_ACCEPT_INVITATION: String = "com.jaltatia.spaces.ENTER_ACCEPT_INVITATION"
public const val ACTION_NAVIGATE_TO_CHAT: String = "com.jaltatia.spaces.NAVIGATE_TO_CHAT"
public const val ACTION_ACCEPT_CALL: String = "com.jaltatia.spaces.ACCEPT_CALL"
public const val ACTION_DECLINE_CALL: String = "com.jaltatia.spaces.DECLINE_CALL"
public const val ACTION_CALL_START: String = "com.jaltatia.spaces.ACTION_CALL_START"
public const val ACTION_SHARE_WITH_SPACE: String = "com.jaltatia.spaces.SHARE_WITH_SPACE"

public const val EXTRA_PMR_USER_ID = "PMR_USER_ID"

public const val EXTRA_INCOMING_CALL = "INCOMING_CALL"
public const val EXTRA_AURA_CALL = "AURA_CALL"
public const val EXTRA_AURA_CALL_NUMBER : String = "AURA_CALL_NUMBER"
/**
 * The key string can differ from the constant name, as here, where the string begins with SPACES_,
 * so always read and write through the constant.
 */
public const val EXTRA_CALL_TYPE = "SPACES_CALL_TYPE"
public const val EXTRA_CALL_ID = "SPACES_CALL_ID"
public const val EXTRA_MEETING_URL = "MEETING_URL"
public const val EXTRA_MEETING_OPTIONS = "MEETING_OPTIONS"
public const val EXTRA_MEETING_PASSWORD = "MEETING_PASSWORD"
public const val EXTRA_INVITATION_ID = "INVITATION_ID"

public const val ACCEPT_CALL_REQUEST_CODE = 0x2
public const val DECLINE_CALL_REQUEST_CODE = 0x3
public const val INCOMING_CALL_REQUEST_CODE = 0x1

/**
 * The three waiting-room codes are consecutive values and do not overlap the call codes above.
 */
public const val WAITING_ROOM_OPEN_ROSTER_REQUEST_CODE = 0x3e5
public const val WAITING_ROOM_ACCEPT_ALL_REQUEST_CODE = 0x3e6
public const val WAITING_ROOM_REJECT_ALL_REQUEST_CODE = 0x3e7

public const val PICK_ATTACHMENT_FILE_REQUEST_CODE = 0x0

public const val EXTRA_SHARE_WITH_SPACE_DATA: String = "SHARE_WITH_SPACE_DATA"
public const val EXTRA_INTENT_ACTION: String = "INTENT_ACTION"
public const val EXTRA_CAMERA_MUTED: String = "CAMERA_MUTED"
public const val EXTRA_AUDIO_MUTED: String = "AUDIO_MUTED"
public const val EXTRA_INITIAL_CAMERA: String = "INITIAL_CAMERA"

public const val EXTRA_NOT_ENOUGH_BANDWIDTH_TO_SHARE_SCREEN: String = "NOT_ENOUGH_BANDWIDTH_TO_SHARE_SCREEN"


/**
 * Opens MainActivity rather than a space screen. senderId may be null and is then stored as a null
 * extra. FLAG_ACTIVITY_CLEAR_TOP means that if MainActivity already runs in the task, the
 * activities above it are finished and it receives this intent.
 */
fun Context.createViewChatMessageIntentForNotification(spaceId: String, msgId: String, senderId: String?): Intent {
    return Intent(this, MainActivity::class.java).apply {
        action = ACTION_VIEW_MESSAGE
        putExtra(EXTRA_SPACE_ID, spaceId)
        putExtra(EXTRA_SENDER_ID, senderId)
        putExtra(EXTRA_MESSAGE_ID, msgId)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        setUniqueIdentifier(msgId)
    }
}

/**
 * Same action and extras as the notification builder but without a sender id, and targets
 * DirectSpaceActivity so the direct space screen handles the message itself.
 */
fun Context.createViewDirectChatMessageIntent(spaceId: String, msgId: String): Intent {
    return Intent(this, DirectSpaceActivity::class.java).apply {
        action = ACTION_VIEW_MESSAGE
        putExtra(EXTRA_SPACE_ID, spaceId)
        putExtra(EXTRA_MESSAGE_ID, msgId)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        setUniqueIdentifier(msgId)
    }
}

/**
 * Same as the direct builder except that the target is GroupSpaceActivity.
 */
fun Context.createViewGroupChatMessageIntent(spaceId: String, msgId: String): Intent {
    return Intent(this, GroupSpaceActivity::class.java).apply {
        action = ACTION_VIEW_MESSAGE
        putExtra(EXTRA_SPACE_ID, spaceId)
        putExtra(EXTRA_MESSAGE_ID, msgId)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        setUniqueIdentifier(msgId)
    }
}

/**
 * Passes the conference's space and its isAuraCall flag on, so the result is whatever the string
 * overload builds for that space's identity.
 */
fun Context.createRejoinConferenceIntent(conference: Conference): Intent {
    return createRejoinConferenceBySpaceIntent(conference.space, conference.isAuraCall)
}

fun Context.createRejoinConferenceBySpaceIntent(space: Space, auraCall : Boolean): Intent {
    return createRejoinConferenceBySpaceIntent(space.identity, auraCall)
}

/**
 * Each Intent setter returns the same Intent, so the chain builds one object. The space id is both
 * the extra and the value given to setUniqueIdentifier.
 */
fun Context.createRejoinConferenceBySpaceIntent(spaceId: String, auraCall : Boolean): Intent {
    return Intent(this, ConferenceActivity::class.java)
        .setAction(ACTION_REJOIN_CONFERENCE)
        .putExtra(EXTRA_SPACE_ID, spaceId)
        .putExtra(EXTRA_AURA_CALL, auraCall)
        .setUniqueIdentifier(spaceId)
}

/**
 * Uses the same rejoin action but carries EXTRA_CALL_ID instead of EXTRA_SPACE_ID, so an intent
 * from this builder has no space id extra.
 */
fun Context.createRejoinConferenceByCallIntent(callId: String, auraCall: Boolean): Intent {
    return Intent(this, ConferenceActivity::class.java)
        .setAction(ACTION_REJOIN_CONFERENCE)
        .putExtra(EXTRA_CALL_ID, callId)
        .putExtra(EXTRA_AURA_CALL, auraCall)
        .setUniqueIdentifier(callId)
}

/**
 * Sets no launch flags, unlike the view-message builders, and passes the space id both as the
 * extra and to setUniqueIdentifier.
 */
fun Context.createStopScreenSharingIntent(spaceId: String) : Intent {
    return Intent(this, ConferenceActivity::class.java)
        .setAction(ACTION_STOP_SCREEN_SHARING)
        .putExtra(EXTRA_SPACE_ID, spaceId)
        .setUniqueIdentifier(spaceId)
}
