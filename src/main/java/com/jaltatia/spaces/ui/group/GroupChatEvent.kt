/*
 * Sealed root for group chat events such as DisplayError.
 */
package com.jaltatia.spaces.ui.group

sealed class GroupChatEvent
