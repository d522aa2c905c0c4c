/*
 * Turns incoming intents and links into ExternalIntentAction values. analyzeExternalIntent
 * switches on the intent action. View intents go through analyzeExternalUri, send intents become
 * share actions, and anything else is tried as a chat-message intent from its topicId extra before
 * it falls back to UnknownAction. analyzeExternalUri splits by scheme into a custom-scheme parser
 * and an HTTP parser. Both test the same path patterns but read ids at different token offsets,
 * because a custom URI puts its first segment in the host. Helpers reuse this analysis to spot
 * space links, add videoStart and read actions and options from intent extras.
 */
package com.jaltatia.spaces.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jaltatia.spaces.util.clipboardUri
import com.jaltatia.spaces.util.matches
import com.briveza.log.UcLog
import java.util.regex.Pattern

private const val logTag = "IntentAnalysis"

/**
 * Every pattern is anchored at the start and takes an optional leading slash, so one pattern
 * serves both the slashless host-plus-path of a custom URI and an HTTP path; space and invite ids
 * are exactly 24 hex digits.
 */
private val NEW_SPACE_ID_PATTERN: Pattern = Pattern.compile("\\A/?spaces/(share/)?[0-9a-fA-F]{24}")
private val INVITE_URI_JOIN_PATTERN: Pattern = Pattern.compile("\\A/?spaces/invites/[0-9a-fA-F]{24}/join(\\?.*)?")
private val INVITE_URI_MEET_PATTERN: Pattern = Pattern.compile("\\A/?spaces/invites/[0-9a-fA-F]{24}/meet")
private val USER_MEETING_ROOM_URL_PATTERN: Pattern = Pattern.compile("\\A/?u/[^/]+")

/**
 * Only these three action types count as joining, and this decides both isSpaceLink and whether a
 * clipboard link is returned.
 */
fun ExternalIntentAction.actionInvolvesJoiningSpace(): Boolean = when (this) {
    is JoinSpaceAction -> true
    is JoinPersonalMeetingRoomAction -> true
    is AcceptInvitationAction -> true
    else -> false
}

fun analyzeExternalIntent(intent: Intent): ExternalIntentAction {
    val action = when {
        intent.action == Intent.ACTION_VIEW -> {
            // A view intent without data yields null here and so drops through to the topicId
            // check below.
            intent.data?.let { uri -> analyzeExternalUri(uri) }
        }
        // A single shared stream is wrapped in a one-item list so that single and multiple sends
        // give the same shape.
        intent.action == Intent.ACTION_SEND -> ShareWithSpaceIntentAction(intent.getStringExtra(Intent.EXTRA_TEXT),
            intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let { listOf(it) }, null)
        intent.action == Intent.ACTION_SEND_MULTIPLE -> ShareWithSpaceIntentAction(intent.getStringExtra(Intent.EXTRA_TEXT),
            intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM), null)
        else -> null
    }

    return when {
        action != null -> action
        else -> {
            val topicId = intent.getStringExtra("topicId")
            // An empty topicId is treated like a missing one, which ends in UnknownAction.
            if (topicId != null && topicId.isNotEmpty()) {
                ViewChatMessageAction(topicId, intent.getStringExtra("senderId"), intent.getStringExtra("msgId"))
            } else {
                UcLog.w(logTag, "Don't know how to handle received $intent")
                UnknownAction
            }
        }
    }
}

fun analyzeExternalUri(uri: Uri): ExternalIntentAction = when {
    uri.isJaltatiaScheme() -> analyzeJaltatiaUri(uri)
    uri.isHttpOrHttps() -> analyzeHttpUri(uri)
    else -> handleUnmatchedUri(uri)
}

private fun analyzeJaltatiaUri(uri: Uri): ExternalIntentAction {
    val host = uri.host ?: ""
    val uriPath = uri.path ?: ""
    val pathWithoutScheme = host + uriPath

    return when {
        pathWithoutScheme == "dashboard" || pathWithoutScheme == "spaces/dashboard" -> {
            ShowDashboardAction
        }
        else -> {
            when {
                NEW_SPACE_ID_PATTERN.matcher(pathWithoutScheme).matches() -> {
                    val id = spaceIdFromCustomUriPath(pathWithoutScheme)
                    JoinSpaceAction(uri, id, pwdFromUri(uri))
                }
                INVITE_URI_JOIN_PATTERN.matches(pathWithoutScheme) -> {
                    val id = inviteIdFromCustomUriPath(pathWithoutScheme)
                    AcceptInvitationAction(uri, id, InviteType.JOIN, pwdFromUri(uri))
                }
                INVITE_URI_MEET_PATTERN.matches(pathWithoutScheme) -> {
                    val id = inviteIdFromCustomUriPath(pathWithoutScheme)
                    AcceptInvitationAction(uri, id, InviteType.MEET, pwdFromUri(uri))
                }
                USER_MEETING_ROOM_URL_PATTERN.matches(pathWithoutScheme) -> {
                    // For u/alice the split gives [u, alice], so the user id is token 1; the HTTP
                    // form /u/alice has an empty first token and uses token 2.
                    val pathTokens = pathWithoutScheme.split('/')
                    JoinPersonalMeetingRoomAction(
                        uri,
                        meetingRoomUserId = pathTokens[1], // This is a custom URI.
                        meetingPassword = pwdFromUri(uri)
                    )
                }
                else -> {
                    handleUnmatchedUri(uri)
                }
            }
        }
    }
}

private fun analyzeHttpUri(uri: Uri): ExternalIntentAction {
    val path = uri.path ?: ""

    return when {
        // Only the bare root and /spaces/dashboard open the dashboard; any other path is tried
        // against the patterns in order, and the first match wins.
        path == "/" || path == "/spaces/dashboard" -> ShowDashboardAction
        NEW_SPACE_ID_PATTERN.matcher(path).matches() -> {
            val id = spaceIdFromUrlPath(path)
            JoinSpaceAction(uri, id, pwdFromUri(uri))
        }
        INVITE_URI_JOIN_PATTERN.matches(path) -> {
            val id = inviteIdFromUrlPath(path)
            AcceptInvitationAction(uri, id, InviteType.JOIN, pwdFromUri(uri))
        }
        INVITE_URI_MEET_PATTERN.matches(path) -> {
            val id = inviteIdFromUrlPath(path)
            AcceptInvitationAction(uri, id, InviteType.MEET, pwdFromUri(uri))
        }
        USER_MEETING_ROOM_URL_PATTERN.matches(path) -> {
            val pathTokens = path.split('/')
            JoinPersonalMeetingRoomAction(
                uri,
                meetingRoomUserId = pathTokens[2], // This is an HTTP URL.
                meetingPassword = pwdFromUri(uri)
            )
        }
        else -> {
            handleUnmatchedUri(uri)
        }
    }
}

private fun handleUnmatchedUri(uri: Uri): ExternalIntentAction = UnmatchedUriAction(uri)

private fun Uri.isJaltatiaScheme(): Boolean {
    return scheme == "avayaspaces" || scheme == "zangspaces"
}

private fun Uri.isHttpOrHttps(): Boolean {
    return scheme == "http" || scheme == "https"
}

/**
 * Callers pass only paths that already matched NEW_SPACE_ID_PATTERN; spaces/share/<id> splits to
 * [spaces, share, <id>], so the id is token 2, otherwise token 1, lowercased so the case of the
 * hex digits does not matter.
 */
private fun spaceIdFromCustomUriPath(path: String): String {
    val tokens = path.split('/')
    return if (tokens[1] == "share") {
        tokens[2].lowercase()
    } else {
        // /spaces/spaceId
        tokens[1].lowercase()
    }
}

/**
 * The leading slash adds an empty first token, so each index is one higher than in the custom
 * form: /spaces/share/<id> gives the id at token 3.
 */
private fun spaceIdFromUrlPath(path: String): String {
    val tokens = path.split('/')

    return if (tokens[2] == "share") {
        tokens[3].lowercase()
    } else {
        // /spaces/spaceId
        tokens[2].lowercase()
    }
}

/**
 * spaces/invites/<id>/join splits to [spaces, invites, <id>, join], and meet links have the same
 * layout, so the id is token 2.
 */
private fun inviteIdFromCustomUriPath(path: String): String {
    val tokens = path.split('/')
    // /spaces/invites/<invite id>/join
    return tokens[2].lowercase()
}

/**
 * With the leading slash the invite id moves to token 3.
 */
private fun inviteIdFromUrlPath(path: String): String {
    val tokens = path.split('/')
    // /spaces/invites/<invite id>/join
    return tokens[3].lowercase()
}

/**
 * Returns null when videoStart is absent, so callers can tell "not given" from false; when it is
 * present, Android's getBooleanQueryParameter reads "false" or "0" as false and any other value as
 * true.
 */
internal fun videoStartFromUri(uri: Uri): Boolean? {
    return if (uri.getQueryParameter("videoStart") == null) {
        null
    } else {
        uri.getBooleanQueryParameter("videoStart", false)
    }
}

/**
 * A link (e.g. in a calendar event) that opens a space, a personal meeting room or an invitation.
 */
fun String.isSpaceLink(): Boolean = analyzeExternalUri(Uri.parse(this)).actionInvolvesJoiningSpace()

/**
 * A space link gets "videoStart=true", which videoStartFromUri reads, so that opening it starts the
 * meeting; other links are returned as they are.
 */
fun addVideoStartParam(url: String): String {
    val uri = Uri.parse(url)
    return if (url.isSpaceLink() && uri.getQueryParameter("videoStart") == null) {
        uri.buildUpon().appendQueryParameter("videoStart", "true").build().toString()
    } else {
        url
    }
}

/**
 * Both custom and HTTP links carry the password in the pwd query parameter; null when it is
 * absent.
 */
private fun pwdFromUri(uri: Uri): String? {
    return uri.getQueryParameter("pwd")
}

/**
 * Yields null when the clipboard gives no URI or when its link joins no space, meeting room or
 * invitation.
 */
fun Context.getSpacesUriFromClipboard(): ExternalIntentAction? {
    return clipboardUri
        ?.let { analyzeExternalUri(it) }
        ?.takeIf { it.actionInvolvesJoiningSpace() }
}

val Intent.externalIntentAction: ExternalIntentAction
    get() {
        // An action attached as an extra is used as it is, and the intent is analyzed only when
        // none is attached.
        return getExternalIntentActionExtra() ?: analyzeExternalIntent(this)
    }

/**
 * INTENT_ACTION is checked before MEETING_ACTION.
 */
fun Intent.getExternalIntentActionExtra(): ExternalIntentAction? =
    getParcelableExtra("INTENT_ACTION") ?: getParcelableExtra("MEETING_ACTION")

val Intent.getMeetingPassword: String?
    get() = getStringExtra("MEETING_PASSWORD")

/**
 * Without a MEETING_OPTIONS extra, only autoStartMeeting is filled in, taken from the action; the
 * other options stay null.
 */
fun Intent.getMeetingOptions(action: ExternalIntentAction): JoinMeetingOptions =
    getParcelableExtra<JoinMeetingOptions>("MEETING_OPTIONS")
        ?: JoinMeetingOptions(autoStartMeeting = action.shouldAutoStartMeeting)
