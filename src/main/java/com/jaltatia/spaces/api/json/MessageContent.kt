/*
 * Declares a message's body, description, attachments and mentions, each possibly null.
 */
package com.jaltatia.spaces.api.json

interface MessageContent {
  val bodyText: String?
  val description: String?
  val attachments: List<Attachment>?
  val mentions: List<MessageMentionData>?
}
