/*
 * Successful message lookup result wrapping the returned message data.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.json.MessageData

data class GetMessageSuccess(val message: MessageData) : GetMessageResult()
