/*
 * Message body text with optional mention data, parsed by Moshi through the generated adapter.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.MessageMentionData
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MentionContent(val bodyText: String,
                          val mentions: List<MessageMentionData>? = null)
