/*
 * Base of the roster filters: each subtype decides whether a Member matches.
 */
package com.jaltatia.spaces.ui.space.member

import com.jaltatia.spaces.api.Member

sealed class RosterFilterType {

    abstract fun matches(member: Member): Boolean
}
