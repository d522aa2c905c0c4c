/*
 * A group chat event carrying an API error code to display.
 */
package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.api.SpacesApiErrorCode

data class DisplayError(val errorCode: SpacesApiErrorCode) : GroupChatEvent()
