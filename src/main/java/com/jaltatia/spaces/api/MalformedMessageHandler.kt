package com.jaltatia.spaces.api

/**
 * Callback for messages whose parsing failed, given the exception describing reason, name and
 * category.
 */
interface MalformedMessageHandler {
  /**
   * @param exception failure on message parsing since the message is malformed.
   */
  fun onMalformedMessage(exception: MalformedMessageException)
}
