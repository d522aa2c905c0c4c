package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.UserInfo
import org.threeten.bp.Instant

sealed interface MessageData {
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
   * Time when the message was created; it can be changed after the message is built.
   */
  var created: Instant?

  /**
   * Time when the message was last modified.
   */
  val modified: Instant?

  /**
   * Callers should use the returned MessageData; the signature alone does not say this instance
   * changes. Null when msg is another kind of message.
   */
  fun updatedFrom(msg: MessageData): MessageData?
}
