package com.jaltatia.spaces.api

import io.zang.spaces.api.LoganMessages

/**
 * A callback for fetching latest [LoganMessages].
 */
interface FetchMessagesListener {

    /**
     * Will be called when data has been successfully gathered.
     *
     * @param messages gathered logan data
     */
    fun onMessages(messages: LoganMessages)
}
