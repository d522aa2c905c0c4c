package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.UserInfo
import org.threeten.bp.Instant

interface MessageData {
  /**
   * ID of the conversation to which this message belongs.
   */
  val topicId: String

  /**
   * Identifier of the message.
   */
  val identity: String

  /**
   * Category of the message.
   */
  val category: String

  /**
   * User who sent the message.
   */
  val sender: UserInfo

  /**
   * Time when the message was created.
   */
  val created: Instant

  /**
   * Time when the message was last modified.
   */
  val modified: Instant

  /**
   * Lets created be changed even though the property is exposed read-only.
   */
  fun setCreated(instant: Instant)

  /**
   * Callers should use the returned MessageData; the signature alone does not say this instance
   * changes.
   */
  fun updatedFrom(msg: MessageData): MessageData
}
