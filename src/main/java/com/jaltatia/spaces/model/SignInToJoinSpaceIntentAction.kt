/*
 * Parcelable internal action that carries the ID of the space to join.
 */
package com.jaltatia.spaces.model

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class SignInToJoinSpaceIntentAction(val spaceId: String) : InternalIntentAction()
