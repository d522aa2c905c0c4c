package com.jaltatia.spaces.api

import dagger.Module
import dagger.Provides

/**
 * Provides what the websocket message processing of the Spaces API needs: the handler of messages
 * that fail to parse, which logs and records them.
 */
@Module
class SpacesApiModule {
    @Provides
    fun provideMalformedMessageHandler(): MalformedMessageHandler = ReleaseMalformedMessageHandler()
}
