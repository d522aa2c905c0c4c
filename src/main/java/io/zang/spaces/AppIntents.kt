/*
 * Holds the intent action and extra keys for notification messages. Only the action is prefixed
 * with NAMESPACE; the extra keys are bare names.
 */
package io.zang.spaces

const val NAMESPACE = "com.jaltatia.spaces.intents"

const val NOTIFICATION_MESSAGE = "$NAMESPACE.NOTIFICATION_MESSAGE"
const val EXTRA_MESSAGE_ID = "MESSAGE_ID"
const val EXTRA_TOPIC_ID = "TOPIC_ID"
const val EXTRA_TOPIC_TITLE = "TOPIC_TITLE"
const val EXTRA_MEMBER_ID = "MEMBER_ID"
const val EXTRA_MEMBER_NAME = "MEMBER_NAME"
const val EXTRA_TOPIC_DIRECT = "TOPIC_DIRECT"
const val EXTRA_MEETING_URL = "MEETING_URL"
const val EXTRA_MEETING_PASSWORD = "MEETING_PASSWORD"
const val EXTRA_MEETING_OPTIONS = "MEETING_OPTIONS"
const val EXTRA_MEETING_ACTION = "MEETING_ACTION"
