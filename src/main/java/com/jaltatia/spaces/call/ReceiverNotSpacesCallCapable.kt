/*
 * A call offer result carrying the receiver who cannot take calls.
 */
package com.jaltatia.spaces.call

import com.jaltatia.spaces.api.UserInfo

data class ReceiverNotSpacesCallCapable(val receiver: UserInfo): CallOfferResult()
