/*
 * Carries an incoming call offer for a space, with message id, sender and an optional call type.
 */
package com.jaltatia.spaces.model.notification

import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.LoganUserInfo

data class CallOfferNotification(
	override val category: String,
	override val spaceId: String,
	val msgId: String,
	val sender: LoganUserInfo,
	val callType: CallType? = null
) : SpaceRelatedNotification
