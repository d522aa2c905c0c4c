/*
 * Holds constants shared by mention handling and the common contract for mention items, adding an
 * online flag, a type code and a string identity.
 */
package com.jaltatia.spaces.model

import com.linkedin.android.spyglass.mentions.Mentionable

const val MEMBERS_BUCKET = "members_bucket"

const val MENTIONS_EXPLICIT_CHAR = "@"

const val MENTIONS_MAX_KEYWORDS = 4

const val MENTIONS_NOTIFICATION_LIMIT = 5

const val TYPE_PERSON = 0

const val TYPE_SPACE = 1

interface MentionItem : Mentionable {
    val isOnline: Boolean

    val type: Int

    val mentionableId: String
    val mentionTypeString: String
}
