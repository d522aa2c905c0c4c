package com.jaltatia.spaces.ui.direct

import android.content.Context
import android.content.Intent
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.ui.SpaceTabType

private val directTabs = listOf(SpaceTabType.CHAT_TAB, SpaceTabType.MEETINGS_TAB)
private val groupDmTabs = listOf(SpaceTabType.CHAT_TAB, SpaceTabType.MEMBERS_TAB, SpaceTabType.MEETINGS_TAB)

/**
 * @param space non-null object representing the 1-to-1 or group DM space to be displayed.
 * @param meetingOptions optional [EnterMeetingOptions] passed on to the launched activity.
 * @param initialTabType a [SpaceTabType] that is valid for a direct space.
 * @param messageId optional id of a message to focus on.
 */
fun Context.launchDirectSpace(
    space: Space,
    meetingOptions: EnterMeetingOptions? = null,
    initialTabType: SpaceTabType? = null,
    messageId: String? = null
) {
    // Kotlin's assert is checked only when JVM assertions are enabled, so a non-direct space is
    // not rejected in builds where they are off.
    assert(space.isDirect)

    launchDirectSpace(space.identity,
            meetingOptions, initialTabType, messageId)
}

fun Context.launchDirectSpace(
    spaceId: String,
    meetingOptions: EnterMeetingOptions? = null,
    initialTabType: SpaceTabType? = null,
    messageId: String? = null
) {
    // An empty id fails here with IllegalArgumentException before any Intent is built or started.
    require(spaceId.isNotEmpty()) { "spaceId must not be empty" }
    startActivity(
        createLaunchDirectSpaceIntent(
            spaceId,
            meetingOptions,
            initialTabType,
            messageId
        )
    )
}

fun Context.launchDirectSpaceAndStartConference(spaceId: String) {
    val intent = createLaunchDirectSpaceIntent(spaceId).apply {
        // This action is the only thing separating a start-a-call launch from a plain
        // launchDirectSpace intent.
        action = "com.jaltatia.spaces.START_SPACES_CALL"
    }
    startActivity(intent)
}

/**
 * See [launchDirectSpace] for more configuration documentation.
 */
private fun Context.createLaunchDirectSpaceIntent(
    spaceId: String,
    meetingOptions: EnterMeetingOptions? = null,
    initialTabType: SpaceTabType? = null,
    messageId: String? = null
): Intent {
    val intent = Intent(this, DirectSpaceActivity::class.java)
    intent.putExtra("SPACE_ID", spaceId)
    // Optional values are added only when non-null, so a missing extra means "not specified".
    meetingOptions?.let {
        intent.putExtra("MEETING_OPTIONS", it)
    }
    initialTabType?.let {
        intent.putExtra("TARGET_TAB", it)
    }
    messageId?.let {
        intent.putExtra("MESSAGE_ID", it)
    }
    // If DirectSpaceActivity is already on top, this intent goes to that instance instead of
    // stacking a new one.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    return intent
}
