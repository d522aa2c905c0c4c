/*
 * Dagger assisted factory for WebsocketMessageProcessorImpl, where the caller supplies
 * logNameSuffix at creation time.
 */
package com.jaltatia.spaces.api

import dagger.assisted.AssistedFactory

@AssistedFactory
interface WebsocketMessageProcessorFactory {
    fun create(logNameSuffix: String): WebsocketMessageProcessorImpl
}
