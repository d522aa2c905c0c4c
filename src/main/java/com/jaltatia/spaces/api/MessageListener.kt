/*
 * A single-method callback for each MessageData. As a fun interface, it can be written as a
 * lambda.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.MessageData

fun interface MessageListener {
  fun onMessage(message: MessageData)
}
