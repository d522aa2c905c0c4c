/*
 * Event carrying a space; its toString shows only the space identity.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Space

data class UpdateTabsEvent(val space: Space) : SpaceActivityEvent() {
  override fun toString(): String = "UpdateTabsEvent(${space.identity})"
}
