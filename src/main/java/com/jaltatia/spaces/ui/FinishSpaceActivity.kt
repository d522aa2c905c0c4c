/*
 * Stateless singleton SpaceActivityEvent whose toString returns just its name.
 */
package com.jaltatia.spaces.ui

object FinishSpaceActivity : SpaceActivityEvent() {
    override fun toString(): String = "FinishSpaceActivity"
}
