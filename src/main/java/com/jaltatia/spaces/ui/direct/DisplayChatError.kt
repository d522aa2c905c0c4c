/*
 * Chat event that carries a Spaces API error code.
 */
package com.jaltatia.spaces.ui.direct

import com.jaltatia.spaces.api.SpacesApiErrorCode

data class DisplayChatError(val errorCode: SpacesApiErrorCode) : DirectChatEvent()
