/*
 * Root type for the one-time events the direct chat view model sends to its fragment.
 */
package com.jaltatia.spaces.ui.direct

sealed class DirectChatEvent
